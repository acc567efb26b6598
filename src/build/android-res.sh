#!/usr/bin/env bash
# Android side of the Maven build: unpacks the AAR and apklib dependencies, compiles the app's res with
# theirs through Debian's aapt2, and writes R (app and library packages) and the resource apk Robolectric loads.
# Usage: android-res.sh <project dir> <target dir>; Maven's dependency plugin has copied the AARs first.
set -euo pipefail
base=$1; target=$2
fw=/usr/share/android-framework-res/framework-res.apk
work=$target/android; flat=$work/flat; gen=$target/generated-sources/r; ptr=$target/generated-sources/pulltorefresh
rm -rf "$work" "$gen" "$ptr"; mkdir -p "$work" "$flat" "$gen" "$ptr" "$target/classes" "$target/test-aar-classes"
packages=com.example.admin.eclassdemo; inputs=()

library() { # <name> <unpacked dir>: compile its res and name its package for R
  local manifest=$2/AndroidManifest.xml pkg
  [ -f "$manifest" ] || return 0
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
  if [ -d "$2/res" ] && [ -n "$(ls -A "$2/res")" ]; then
    aapt2 compile --dir "$2/res" -o "$flat/$1.zip"; inputs+=(-R "$flat/$1.zip")
  fi
  packages=$packages:$pkg
}

unpack() { # <aar> <classes dir>
  local name dir; name=$(basename "$1" .aar); dir=$work/aar/$name
  mkdir -p "$dir"; unzip -q -o "$1" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
  done
  rm -rf "$2/META-INF"
  echo "$dir"
}

for aar in "$target"/aars/*.aar; do
  dir=$(unpack "$aar" "$target/classes"); library "$(basename "$aar" .aar)" "$dir"
done
for aar in "$target"/aars-all/*.aar; do
  [ -f "$target/aars/$(basename "$aar")" ] || unpack "$aar" "$target/test-aar-classes" > /dev/null
done

# PullToRefresh is an apklib (sources and res): build it here, all but the two WebView classes (FloatMath is gone).
for apklib in "$target"/aars/*.apklib; do
  dir=$work/apklib/$(basename "$apklib" .apklib); mkdir -p "$dir"; unzip -q -o "$apklib" -d "$dir"
  cp -r "$dir/src/." "$ptr/"; find "$ptr" -name 'PullToRefreshWebView*.java' -delete
  library "$(basename "$apklib" .apklib)" "$dir"
done

aapt2 compile --dir "$base/src/main/res" -o "$flat/app.zip"
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt2 link -I "$fw" --manifest "$base/src/main/AndroidManifest.xml" --java "$gen" \
  --extra-packages "$packages" --auto-add-overlay "${assets[@]}" -o "$target/resources.apk" \
  "${inputs[@]}" -R "$flat/app.zip"
