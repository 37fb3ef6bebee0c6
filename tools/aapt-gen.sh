#!/usr/bin/env bash
# Compile + link the app's and all libraries' resources with Debian's aapt2 (package aapt),
# generate R.java for the app package, for every project package that imports an R (R_PACKAGES file)
# and for every library package that has an R.txt, and write Robolectric's
# com/android/tools/test_config.properties.
# tools/stable-ids.txt pins the resource ids that the code holds as numbers (app/peltenor/result/*ResourceIds.java).
# usage: aapt-gen.sh MANIFEST APP_RES_DIR ASSETS_DIR R_PACKAGES FRAMEWORK_APK OUT_DIR AAR_UNPACK_DIR...
set -euo pipefail
manifest=$1; appres=$2; assets=$3; rpkgs=$4; framework=$5; out=$6; shift 6
command -v aapt2 >/dev/null || { echo "aapt2 not found: apt-get install aapt" >&2; exit 1; }
rm -rf "$out/r-src" "$out/res-apk" "$out/flat"
mkdir -p "$out/r-src" "$out/res-apk" "$out/flat" "$out/test-config/com/android/tools"
libflats=(); pkgs=()
for dir in "$@"; do
  for lib in "$dir"/*/; do
    lib=${lib%/}; name=$(basename "$lib")
    if [ -d "$lib/res" ]; then
      aapt2 compile --dir "$lib/res" -o "$out/flat/$name.zip"
      libflats+=(-R "$out/flat/$name.zip")
    fi
    if [ -s "$lib/R.txt" ] && [ -f "$lib/AndroidManifest.xml" ]; then
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -1)
      [ -n "$p" ] && pkgs+=("$p")
    fi
  done
done
pkgs+=($(sed 's/#.*//' "$rpkgs"))
aapt2 compile --dir "$appres" -o "$out/flat/app.zip"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
assetargs=(); [ -d "$assets" ] && assetargs=(-A "$assets")
aapt2 link -o "$out/res-apk/resources.ap_" -I "$framework" --manifest "$manifest" \
  --auto-add-overlay "${libflats[@]}" -R "$out/flat/app.zip" "${assetargs[@]}" \
  --java "$out/r-src" --extra-packages "$extra" --no-version-vectors \
  --stable-ids "$(dirname "$0")/stable-ids.txt"
cat > "$out/test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/res-apk/resources.ap_
android_merged_manifest=$(readlink -f "$manifest")
android_merged_assets=$(readlink -m "$assets")
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
PROPS
echo "aapt-gen: $(find "$out/r-src" -name R.java | wc -l) R.java files from ${#libflats[@]}/2 library res dirs"
