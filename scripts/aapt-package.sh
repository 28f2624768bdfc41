#!/usr/bin/env bash
# Compiles the app's res/ and every unpacked AAR's res/ with Debian's aapt2 and links them against
# Debian's framework-res.apk: R.java for the app package and each AAR's package, the resources apk,
# and the Robolectric test_config.properties that names them.
# Usage: aapt-package.sh <basedir> <target-dir> [res-dir]
set -euo pipefail
BASE="$1"; T="$2"; RES="${3:-$BASE/src/main/res}"; FW=/usr/share/android-framework-res/framework-res.apk
GEN="$T/generated-sources/r"; LIBGEN="$T/generated-sources/r-libs"; APK="$T/resources.ap_"; CFG="$T/test-config/com/android/tools"; Z="$T/aapt2"
command -v aapt2 >/dev/null && [ -f "$FW" ] || { echo "missing: apt-get install aapt android-framework-res" >&2; exit 1; }
rm -rf "$GEN" "$LIBGEN"; mkdir -p "$GEN" "$LIBGEN" "$CFG" "$Z"
LIBS=(); PKGS=()
for d in $(ls -d "$T"/aar/compile/*/ 2>/dev/null | sort); do
  d="${d%/}"; n=$(basename "$d")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    [ -f "$Z/$n.zip" ] || aapt2 compile --dir "$d/res" -o "$Z/$n.zip"
    LIBS+=(-R "$Z/$n.zip")
  fi
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && PKGS+=("$p")
  fi
done
rm -f "$Z/app.zip"; aapt2 compile --dir "$RES" -o "$Z/app.zip"
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | grep -vx ru.torrodex.motherapp | paste -sd: -)
aapt2 link -I "$FW" --manifest "$BASE/src/main/AndroidManifest.xml" "${LIBS[@]}" -R "$Z/app.zip" \
  --auto-add-overlay --java "$GEN" --extra-packages "$EXTRA" --non-final-ids -o "$APK"
# the libraries' R classes are compiled by javac alone: kotlinc, seeing them as sources of the
# libraries' packages, stops resolving those packages' nested classes from the AAR classes
(cd "$GEN" && find . -name R.java ! -path './ru/torrodex/motherapp/*' | while read -r f; do
  mkdir -p "$LIBGEN/$(dirname "$f")"; mv "$f" "$LIBGEN/$f"; done)
cat > "$CFG/test_config.properties" <<PROPS
android_resource_apk=$APK
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$BASE/src/main/assets
android_custom_package=ru.torrodex.motherapp
PROPS
echo "R.java files: $(find "$GEN" -name R.java | wc -l); apk: $(stat -c %s "$APK") bytes"
