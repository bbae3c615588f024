#!/usr/bin/env bash
# Android resources without Gradle (run by Maven in generate-sources): unpacks each AAR's classes
# into the class folders, compiles src/main/res with every AAR's res through aapt into
# target/resources.ap_ and R for every package the code imports R from, and writes Robolectric's
# test_config.properties, and builds the stand-in native libraries of stubs/native.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
OUT=${R_OUT:-$T}   # R_OUT: only compile the resources, into that folder
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$OUT/generated-sources/r" "$T/aar"
res=(-S src/main/res)
pkgs=()
for aar in "$T"/aars/*.aar; do
  d=$T/aar/$(basename "$aar" .aar)
  if [ -z "${R_OUT:-}" ]; then
    rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d "$T/classes"; fi
    # aapt reads ids declared as <item type="id">, not the newer <id> tag.
    if [ -d "$d/res" ]; then
      find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E 's|<id name=("[^"]*")\s*/>|<item type="id" name=\1/>|g' {} +
    fi
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
for aar in "$T"/test-aars/*.aar; do
  [ -z "${R_OUT:-}" ] && [ -e "$aar" ] && [ ! -e "$T/aars/$(basename "$aar")" ] || continue
  unzip -p "$aar" classes.jar > "$T/test.jar" && unzip -q -o "$T/test.jar" -d "$T/test-classes"
done
pkgs+=($(grep -rhoE '^import [a-zA-Z0-9_.]+\.R;' src/main/java | sed -E 's/^import (.*)\.R;/\1/' | sort -u))
extra=$(printf '%s\n' "${pkgs[@]}" | grep -v '^com.prilaren.zendavo$' | sort -u | paste -sd:)
aapt package -f --auto-add-overlay -m -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F "$OUT/resources.ap_" -J "$OUT/generated-sources/r" \
  --extra-packages "$extra"
if [ -z "${R_OUT:-}" ]; then
  mkdir -p "$T/native" && gcc -shared -fPIC -o "$T/native/libVAVComposition.so" stubs/native/VAVComposition.c
  jdk=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
  gcc -shared -fPIC -I"$jdk/include" -I"$jdk/include/linux" -o "$T/native/libArmArchNewEncrypt.so" stubs/native/ArmArchNewEncrypt.c
fi
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.prilaren.zendavo
PROPS
