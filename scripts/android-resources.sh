#!/bin/bash
# Build step run by the pom (antrun, generate-sources): Maven puts no AAR on the class path and has no aapt.
#  1. unzips every AAR dependency (args: the ':'-separated AAR paths, the framework-res.apk to link against)
#     into target/aar/<name>, and its classes.jar and libs/*.jar into target/classes;
#  2. patches the AARs' resources that aapt v1 can't read (AAPT2-only syntax);
#  3. runs aapt for the R classes of the app and of every AAR package, and for target/resources.ap_;
#  4. writes Robolectric's test_config.properties.
set -euo pipefail
shopt -s nullglob
cd "$(dirname "$0")/.."
AARS="$1"
FRAMEWORK="$2"
T=target
rm -rf $T/aar $T/classes $T/test-classes $T/generated-sources/r $T/generated-res
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/generated-res/values $T/test-classes/com/android/tools

IFS=: read -ra FILES <<< "$AARS"
for f in "${FILES[@]}"; do
  d=$T/aar/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    unzip -qo "$j" -d $T/classes
  done
done
rm -rf $T/classes/META-INF

# aapt v1 reads no <id> tags, no redefined format on android: attrs, and no @id used before its @+id.
for v in $T/aar/*/res/values*/*.xml; do
  sed -i -e 's/<id name=/<item type="id" name=/g' \
         -e 's/\(<attr [^>]*name="android:[^"]*"[^>]*\) format="[^"]*"/\1/g' \
         -e 's/\(<attr [^>]*\)format="[^"]*" \(name="android:[^"]*"\)/\1\2/g' "$v"
done
{
  echo '<?xml version="1.0" encoding="utf-8"?><resources>'
  cat $T/aar/*/res/*/*.xml src/main/res/*/*.xml | grep -o '@+id/[A-Za-z0-9_]*' | sed 's/@+id\///' | sort -u \
    | sed 's/.*/<item type="id" name="&"\/>/'
  echo '</resources>'
} > $T/generated-res/values/ids.xml

RES=(-S src/main/res)
PACKAGES=()
for d in $T/aar/*/; do
  if [ -d "$d/res" ]; then RES+=(-S "$d/res"); fi
  PACKAGES+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
RES+=(-S $T/generated-res)
EXTRA=$(printf '%s\n' "${PACKAGES[@]}" | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" "${RES[@]}" \
  --extra-packages "$EXTRA" -J $T/generated-sources/r -F $T/resources.ap_

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.ralbetra
EOF
