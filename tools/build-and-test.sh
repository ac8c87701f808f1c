#!/usr/bin/env bash
# README command (1): installs the Debian packages that the build needs when they are missing
# (aapt, the framework resources it links against, unzip), then builds and runs the tests.
set -eu
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null ||
  [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq
  apt-get install -y -qq aapt android-framework-res unzip
fi
mvn -B clean test
