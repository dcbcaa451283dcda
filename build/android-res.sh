#!/bin/bash
# Called from Maven (antrun, generate-sources). Arguments: basedir frameworkApk
# - unpacks every AAR copied by maven-dependency-plugin into target/aar/{main,all}
# - puts classes.jar (+ libs/*.jar) of compile/runtime AARs into target/classes,
#   of test-only AARs into target/test-classes
# - runs aapt (v1) over app res + AAR res -> R.java for app + every library package,
#   and the binary resource apk that Robolectric loads
# - writes com/android/tools/test_config.properties for Robolectric
set -euo pipefail
B="$1"; FW="$2"
T="$B/target"
X="$T/aar-exploded"
rm -rf "$X" "$T/generated-sources/r"
mkdir -p "$X/main" "$X/test" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

explode() { # aar destdir classesdir
  local n; n=$(basename "$1" .aar)
  mkdir -p "$2/$n"
  unzip -q -o "$1" -d "$2/$n"
  if [ -f "$2/$n/classes.jar" ]; then unzip -q -o "$2/$n/classes.jar" -d "$3"; fi
  if [ -d "$2/$n/libs" ]; then for j in "$2/$n"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$3"; done; fi
  return 0
}

shopt -s nullglob
for f in "$T"/aar/main/*.aar; do explode "$f" "$X/main" "$T/classes"; done
for f in "$T"/aar/all/*.aar; do
  [ -f "$T/aar/main/$(basename "$f")" ] || explode "$f" "$X/test" "$T/test-classes"
done

RES_ARGS=(-S "$B/src/main/res")
PKGS=()
for d in "$X"/main/*/; do
  d=${d%/}; n=$(basename "$d")
  # classes-only AARs (resources deliberately not merged), e.g. the old support library
  case "$n" in support-compat-*) continue;; esac
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f -print -quit)" ]; then RES_ARGS+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ] || [ -d "$d/res" ]; then PKGS+=("$pkg"); fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | grep -v '^com.GalvaRen.ChineseBabyPredictor$' | paste -sd: -)

ASSETS=()
[ -d "$B/src/main/assets" ] && ASSETS=(-A "$B/src/main/assets")

set -x
aapt package -f -m --auto-add-overlay --no-crunch \
  -M "$B/src/main/AndroidManifest.xml" \
  "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FW" \
  -J "$T/generated-sources/r" \
  --extra-packages "$EXTRA" \
  -F "$T/resources.ap_"
set +x

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.GalvaRen.ChineseBabyPredictor
PROPS
