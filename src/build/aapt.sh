#!/bin/bash
# Unpacks the AAR dependencies into target/classes and makes R and the resource APK with Debian's aapt.
set -e
cd "$(dirname "$0")/../.."
T=$PWD/target
mkdir -p "$T/aar" "$T/classes/com/android/tools" "$T/generated-sources/r"
RES=""; PKGS=""
for a in "$T"/aars/*.aar; do
    d="$T/aar/$(basename "$a" .aar)"
    [ -d "$d" ] || unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qn "$d/classes.jar" -d "$T/classes"
    if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
        RES="$RES -S $d/res"
        PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${PKGS#:}" \
    -J "$T/generated-sources/r" -F "$T/resources.ap_"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" \
    > "$T/classes/com/android/tools/test_config.properties"
