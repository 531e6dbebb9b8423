#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, links the app's resources with them through aapt, writes the R classes
# and Robolectric's test_config.properties. Called by exec-maven-plugin in generate-sources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/classes $T/test-classes $T/aapt $T/generated-sources/r
unpack() { # aar, destination for classes
    local name; name=$(basename "$1" .aar)
    if [ ! -d "$T/aar/$name" ]; then
        mkdir -p "$T/aar/$name" && unzip -qo "$1" -d "$T/aar/$name"
        # aapt v1 refuses format= on android: attributes (constraintlayout 2.0.4)
        [ -f "$T/aar/$name/res/values/values.xml" ] &&
            sed -i -E 's/<attr format="[^"]*" name="android:/<attr name="android:/g' "$T/aar/$name/res/values/values.xml"
    fi
    for jar in "$T/aar/$name/classes.jar" "$T/aar/$name"/libs/*.jar; do
        [ -f "$jar" ] && { unzip -qo "$jar" -x "META-INF/MANIFEST.MF" -d "$2" || [ $? -eq 11 ]; }
    done
    return 0
}
res_args=()
# the old support-v4 (android-crop) goes first: androidx.media's classes of the same names replace its own
for aar in $(ls $T/aars/support-*.aar 2>/dev/null) $(ls $T/aars/*.aar | grep -v "/support-"); do
    unpack "$aar" $T/classes
    [ -d "$T/aar/$(basename "$aar" .aar)/res" ] && res_args+=(-S "$T/aar/$(basename "$aar" .aar)/res")
done
for aar in $T/aars-all/*.aar; do
    [ -f "$T/aars/$(basename "$aar")" ] || unpack "$aar" $T/test-classes
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FRAMEWORK \
    -S src/main/res "${res_args[@]}" --extra-packages com.mitano.userplatform \
    -J $T/generated-sources/r --output-text-symbols $T/aapt -F $T/resources.ap_
python3 build/library_r.py $T
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=cn.tortaren.www.serbia
PROPS
