#!/usr/bin/env bash
# Prepares an Android app for a plain Maven/JVM build (run by maven-antrun-plugin in generate-sources):
#  1. explodes every AAR that maven-dependency-plugin copied to target/aar-files/{main,test}
#  2. merges each main AAR's classes.jar (and libs/*.jar) into target/classes, test-only AARs into target/test-classes
#  3. runs Debian's aapt once over the app's res/ and all AAR res/ folders: R.java for the app package and for
#     every AAR package that has resources (--extra-packages), and the binary resource APK target/resources.ap_
# Usage: android-prepare.sh <project basedir> <build dir> [framework-res.apk]
set -euo pipefail
BASE=$1
OUT=$2
FRAMEWORK=${3:-/usr/share/android-framework-res/framework-res.apk}
EXP=$OUT/aar
GEN=$OUT/generated-sources/aapt
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }
rm -rf "$EXP" "$GEN"
mkdir -p "$EXP" "$GEN" "$OUT/classes" "$OUT/test-classes"

explode() { # $1 = aar file, $2 = class output dir
  local aar=$1 classes=$2 d
  d=$EXP/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$classes" -x 'META-INF/MANIFEST.MF'; fi
  if [ -d "$d/libs" ]; then
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$classes" -x 'META-INF/MANIFEST.MF'; done
  fi
  echo "$d"
}

resargs=()
pkgs=()
shopt -s nullglob
for aar in "$OUT"/aar-files/main/*.aar; do
  d=$(explode "$aar" "$OUT/classes")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then resargs+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
  fi
done
for aar in "$OUT"/aar-files/test/*.aar; do
  [ -f "$OUT/aar-files/main/$(basename "$aar")" ] && continue
  explode "$aar" "$OUT/test-classes" >/dev/null
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
# the app's assets and the AARs' (e.g. fonts), merged into one folder for aapt's single -A
rm -rf "$OUT/assets"
mkdir -p "$OUT/assets"
for d in "$EXP"/*/assets "$BASE/src/main/assets"; do
  [ -d "$d" ] && cp -r "$d"/. "$OUT/assets"/
done
assets=(-A "$OUT/assets")
# view ids that code reads through app.ResourceIds keep that class's values: each is declared and pinned
IDS=$OUT/res-ids/values
rm -rf "$OUT/res-ids"
mkdir -p "$IDS"
sed -n 's/.*public static final int \([A-Za-z0-9_]*\) = \([0-9]*\);.*/\1 \2/p' "$BASE/src/main/java/app/ResourceIds.java" |
  awk 'BEGIN { print "<resources>" > "'"$IDS"'/ids.xml"; print "<resources>" > "'"$IDS"'/public.xml" }
       { print "  <item type=\"id\" name=\"" $1 "\" />" > "'"$IDS"'/ids.xml"
         printf "  <public type=\"id\" name=\"%s\" id=\"0x%08x\" />\n", $1, $2 > "'"$IDS"'/public.xml" }
       END { print "</resources>" > "'"$IDS"'/ids.xml"; print "</resources>" > "'"$IDS"'/public.xml" }'
set -x
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  -S "$BASE/src/main/res" -S "$OUT/res-ids" "${resargs[@]}" "${assets[@]}" \
  --extra-packages "$extra" \
  -J "$GEN" \
  -F "$OUT/resources.ap_"
set +x
# the AAR classes once more as one jar, for kotlinc (see pom.xml)
rm -f "$OUT/android-libs.jar"
tmp=$(mktemp -d)
for aar in "$OUT"/aar-files/main/*.aar; do
  d=$EXP/$(basename "$aar" .aar)
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$tmp" -x 'META-INF/MANIFEST.MF'
  if [ -d "$d/libs" ]; then for j in "$d"/libs/*.jar; do unzip -qo "$j" -d "$tmp" -x 'META-INF/MANIFEST.MF'; done; fi
done
(cd "$tmp" && jar cf "$OUT/android-libs.jar" .)
rm -rf "$tmp"
