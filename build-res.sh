#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/, then has Debian's aapt make R for the app and
# for every library package, and tells Robolectric where the resource apk is.
set -e
cd "$(dirname "$0")"
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
res_args=""
pkgs=""
unpack() { # $1 aar, $2 where its classes go
    local d=$T/unpacked/$(basename "$1" .aar)
    rm -rf "$d" && mkdir -p "$d"
    (cd "$d" && jar xf "$OLDPWD/$1")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then (cd "$2" && jar xf "$OLDPWD/$j"); fi
    done
    rm -rf "$2/META-INF"
    if [ "$2" = $T/classes ] && [ -d "$d/res" ]; then
        res_args="$res_args -S $d/res"
        pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
    fi
}
for a in $T/aars/*.aar; do unpack "$a" $T/classes; done
for a in $T/test-aars/*.aar; do
    if [ -f "$a" ]; then unpack "$a" $T/test-classes; fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res_args \
    -A src/main/assets -I $FW --extra-packages "${pkgs#:}" \
    -J $T/generated-sources/r -F $T/resources.ap_
echo "android_resource_apk=$(pwd)/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
