#!/usr/bin/env bash
# Compiles src/main/res with the unpacked AARs' res/ by Debian's aapt: R classes for the app and for
# every AAR package, a resources apk, and the test_config.properties through which Robolectric finds it.
set -euo pipefail
aar_dir=$1
target=$2
base=$(cd "$(dirname "$0")/.." && pwd)
gen="$target/generated-sources/r"
cfg="$target/generated-test-resources/com/android/tools"
mkdir -p "$gen" "$cfg"
args=(-S "$base/src/main/res")
packages=()
for aar in "$aar_dir"/*.aar; do
  dir="${aar%.aar}"
  [ -d "$dir" ] || unzip -q -o "$aar" -d "$dir"
done
for dir in "$aar_dir"/*/; do
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
  # aapt reads no <id name="x"/> in values; the unpacked copy gets the item form.
  grep -rl '<id name=' "$dir/res" --include='*.xml' | xargs -r sed -i 's|<id name=\("[^"]*"\) */>|<item type="id" name=\1/>|g' || true
  args+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${args[@]}" \
  -A "$base/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" --extra-packages "$extra" -F "$target/resources.ap_"
cat > "$cfg/test_config.properties" <<CFG
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=de.dorrito.Mall91
CFG
