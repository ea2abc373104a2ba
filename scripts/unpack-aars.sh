#!/bin/bash
# Build step (run by Maven at generate-sources): unpacks the classes of the AARs that
# maven-dependency-plugin copied to target/aar onto the class paths, and makes R and the
# resources apk with Debian's aapt; then tells Robolectric where they are.
set -e
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar/x
mkdir -p $T/aar/x $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
RES=""
PKGS=""
for aar in $T/aar/main/*.aar $T/aar/test/*.aar; do
    name=$(basename "$aar" .aar)
    [ -d $T/aar/x/$name ] && continue
    unzip -qo "$aar" -d $T/aar/x/$name
    dest=$T/test-classes
    if [ -f $T/aar/main/$name.aar ]; then
        dest=$T/classes
        [ -d $T/aar/x/$name/res ] && RES="$RES -S $T/aar/x/$name/res"
        PKGS="$PKGS:$(grep -o 'package="[^"]*"' $T/aar/x/$name/AndroidManifest.xml | cut -d'"' -f2)"
    fi
    [ -f $T/aar/x/$name/classes.jar ] && unzip -qo $T/aar/x/$name/classes.jar -d $dest
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res $RES \
    -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ \
    --extra-packages "${PKGS#:}"
cat > $T/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=shek.sports.manager
END
