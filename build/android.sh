#!/usr/bin/env bash
# Turns AndroidManifest.xml and res/ (with the res/ of the AAR libraries) into R classes and the
# resource APK that Robolectric loads; unpacks the AARs' classes onto the class path.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
target="$root/target"
aars="$target/aars"
gen="$target/generated-sources/r"
lib="$target/aar-libs"
mkdir -p "$gen" "$lib" "$target/classes" "$target/aar-test-classes"
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }

res_args=()
packages=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$lib/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    touch "$dir"
  fi
  out="$target/classes"
  case "$name" in *.monitor|*.espresso-idling-resource) out="$target/aar-test-classes" ;; esac
  if [ -f "$dir/classes.jar" ]; then
    (cd "$out" && { unzip -q -o "$dir/classes.jar" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; })
  fi
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
packages+=(com.secure.pay)
extra=$(IFS=:; echo "${packages[*]}")

asset_args=()
[ -d "$root/src/main/assets" ] && asset_args+=(-A "$root/src/main/assets")

tmp="$gen.tmp.$$"
rm -rf "$tmp"; mkdir -p "$tmp"
aapt package -f -m --auto-add-overlay --no-version-vectors -J "$tmp" \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" "${asset_args[@]}" \
  -I "$framework" -F "$target/resources.ap_.tmp.$$" --extra-packages "$extra"
# coffee.lib.R stands in src/ with the ids that res/values/public.xml pins
rm -rf "$tmp/coffee"
mv -f "$target/resources.ap_.tmp.$$" "$target/resources.ap_"
rm -rf "$gen.old.$$"; mv "$gen" "$gen.old.$$"; mv "$tmp" "$gen"; rm -rf "$gen.old.$$"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.veldebex.activity
PROPS
