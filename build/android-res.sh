#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the unpacked AARs' classes on the class path,
# compiles the app's res/ with every library's res/ through Debian's aapt, writes the R classes of
# the app and of each library package, and tells Robolectric where the resource APK is.
# Usage: android-res.sh ANDROID_DIR CLASSES_DIR TEST_CLASSES_DIR
set -euo pipefail
android=$1 classes=$2 test_classes=$3
root=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$framework" ] || {
  echo "aapt and $framework are needed: apt-get install aapt android-framework-res" >&2; exit 1; }

mkdir -p "$classes" "$android/res" "$android/r" "$test_classes/com/android/tools"
res_args=(-S "$root/src/main/res")
packages=()
for file in "$android"/aars/*.aar; do
  name=$(basename "$file" .aar) aar="$android/unpacked/$(basename "$file" .aar)"
  [ "$aar" -nt "$file" ] || { rm -rf "$aar"; mkdir -p "$aar"; unzip -qqo "$file" 'classes.jar' 'AndroidManifest.xml' 'res/*' -d "$aar" || true; }
  [ -f "$aar/classes.jar" ] && unzip -qqo "$aar/classes.jar" -d "$classes"
  [ -f "$aar/AndroidManifest.xml" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
  if [ -d "$aar/res" ]; then
    # aapt 1 does not know <id name="x"/>: rewrite it as <item type="id" name="x"/>. Debian's
    # framework-res predates android:lStar (API 31), so that attribute is left out of styleables.
    rm -rf "$android/res/$name" && cp -r "$aar/res" "$android/res/$name"
    find "$android/res/$name" -path '*/values*' -name '*.xml' -exec \
      sed -i -E -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr name="android:lStar"[^>]*/>##g' {} +
    res_args+=(-S "$android/res/$name")
  fi
done

rm -rf "$android/r" && mkdir -p "$android/r"
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" -I "$framework" \
  -J "$android/r" --extra-packages "$extra" -F "$android/resources.ap_"

cat > "$test_classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$android/assets
android_resource_apk=$android/resources.ap_
android_custom_package=com.solvirel.castgate.tv
EOF
mkdir -p "$android/assets"
