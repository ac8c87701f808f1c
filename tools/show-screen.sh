#!/usr/bin/env bash
# README command (2): starts one activity of the app under Robolectric with the given intent extras
# and prints what it shows (its semantics tree: texts, fields, buttons and their bounds).
# usage: tools/show-screen.sh ACTIVITY_CLASS [key=value | key:int=N | key:bool=true|false ...]
set -eu
cd "$(dirname "$0")/.."
screen=$1
shift
extras=$(IFS=,; echo "$*")
mvn -B -q test -Dtest=ShowScreen -Dsurefire.failIfNoSpecifiedTests=false "-Dscreen=$screen" "-Dextras=$extras" 2>&1 |
  grep -v -e '^caution' -e 'Robolectric\] WARN'
