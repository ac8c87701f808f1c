#!/usr/bin/env bash
# Android steps that Maven has no plugin for (run by exec-maven-plugin):
#   main: unpack each AAR's classes into target/classes, then link the app's resources together with
#         the AARs' resources with Debian's aapt: R.java for the app and its libraries, and the
#         resource APK that Robolectric loads (target/resources.ap_).
#   test: unpack the test-only AARs into target/test-classes.
set -euo pipefail
mode=$1 out=$2
base=$(cd "$(dirname "$0")/.." && pwd)

unpack() { # aar, destination
  local tmp; tmp=$(mktemp -d)
  unzip -q -o "$1" 'classes.jar' 'libs/*' -d "$tmp" 2>/dev/null || true
  for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
  done
  rm -rf "$tmp"
}

if [ "$mode" = test ]; then
  mkdir -p "$out/test-classes"
  for aar in "$out"/aars/test/*.aar; do
    [ -e "$out/aars/main/${aar##*/}" ] || unpack "$aar" "$out/test-classes"
  done
  exit 0
fi

mkdir -p "$out/classes"
work=$out/aar-res
rm -rf "$work" && mkdir -p "$work"
res_args=(-S "$base/src/main/res")
packages=com.calnovo.sdk
for aar in "$out"/aars/main/*.aar; do
  unpack "$aar" "$out/classes"
  name=${aar##*/}; dir=$work/${name%.aar}
  mkdir -p "$dir"
  unzip -q -o "$aar" 'res/*' 'R.txt' 'AndroidManifest.xml' -d "$dir" 2>/dev/null || true
  if [ -d "$dir/res" ]; then
    # aapt v1 does not read aapt2's <id name="x"/> form.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"( */)?>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages=$packages:$(sed -n -E 's/.*package="([^"]*)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  fi
done

# androidx.core declares android:lStar (API 31), which Debian's framework (API 29) lacks: a tiny
# package named "android" declares it with its framework id.
attrs=$work/android-lstar
mkdir -p "$attrs/res/values"
cat >"$attrs/AndroidManifest.xml" <<'XML'
<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>
XML
cat >"$attrs/res/values/attrs.xml" <<'XML'
<resources>
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x01010647"/>
</resources>
XML
aapt package -f -x -M "$attrs/AndroidManifest.xml" -S "$attrs/res" -F "$attrs/lstar.apk" 2>/dev/null

rm -rf "$out/generated-sources/r" "$out/resources.ap_" && mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -I "$attrs/lstar.apk" \
  -J "$out/generated-sources/r" --extra-packages "$packages" \
  -F "$out/resources.ap_" 2>&1 | { grep -v -e 'entry count inconsistent' -e 'is beyond type entryCount' -e '^$' || true; }
[ -f "$out/resources.ap_" ]
