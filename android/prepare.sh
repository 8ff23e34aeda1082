#!/usr/bin/env bash
# Build step called by Maven (generate-sources): unpacks the AARs that copy-dependencies put in
# target/aars, puts their classes into target/classes, and runs aapt once for the app's R,
# each library's R and the resource apk that Robolectric reads (target/resources.ap_).
set -euo pipefail
cd "$(dirname "$0")/.."
gen=$1
out=target/aars
mkdir -p target/classes "$gen"
res_args=() packages=()
for aar in "$out"/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d target/classes
  done
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F target/resources.ap_ \
  --extra-packages "$extra"
