#!/bin/bash
# Called by Maven (generate-sources) after the AARs were copied to target/aar (main) and target/aar-test (test-only).
# 1. unzip each AAR; its classes.jar (+ libs/*.jar) -> target/classes (test-only AARs -> target/test-classes)
# 2. aapt: app res + every AAR's res -> target/resources.ap_ and R.java for the app and each AAR package with res
# 3. com/android/tools/test_config.properties for Robolectric (binary resources mode)
set -euo pipefail
B=$PWD/target
mkdir -p "$B/classes" "$B/test-classes/com/android/tools" "$B/generated-sources/r"
res=() pkgs=()
for a in "$B"/aar/*.aar "$B"/aar-test/*.aar; do
  [ -f "$a" ] || continue
  d=${a%.aar}; rm -rf "$d"; unzip -qo "$a" -d "$d"
  case $a in "$B"/aar-test/*) out=$B/test-classes ;; *) out=$B/classes ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$out"; fi
  done
  if [ -n "$(ls -A "$d"/res 2>/dev/null)" ]; then
    res+=(-S "$d"/res)
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"/AndroidManifest.xml | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$B/generated-sources/r" -F "$B/resources.ap_"
cat > "$B/test-classes/com/android/tools/test_config.properties" <<EOT
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$B/resources.ap_
android_custom_package=com.dornelia.glitchphotoeffectsvideoeffect
EOT
