#!/usr/bin/env bash
# Compiles the app's resources with Debian's aapt (v1) against framework-res, the way the Android
# Gradle plugin would with aapt2: run by Maven in generate-sources, after the AARs are copied
# into target/aar. Writes R.java for the app and every library package, the resource APK that
# Robolectric reads, and puts each AAR's classes.jar on the classpath through target/classes.
set -euo pipefail
framework=$1
target=target
gen=$target/generated-sources/r
mkdir -p "$gen" "$target/classes" "$target/test-classes/com/android/tools"

sources=(-S src/main/res)
packages=()
for file in "$target"/aar/*.aar; do
    aar=${file%.aar}
    rm -rf "$aar"
    unzip -q "$file" -d "$aar"
    # Classes, with their META-INF/*.kotlin_module files, so Kotlin finds top-level extensions.
    if [ -f "$aar/classes.jar" ]; then
        unzip -qo "$aar/classes.jar" -d "$target/classes"
    fi
    [ -d "$aar/res" ] || continue
    [ -n "$(ls -A "$aar/res")" ] || continue
    # AAR resources are written for aapt2; four rewrites make them pass aapt v1.
    find "$aar/res" -name '*.xml' -print0 | xargs -0 sed -i -E \
        -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)" */>#<attr name="\1"/>#g' \
        -e 's#<attr name="android:lStar" */>#<attr name="android_lStar" format="float"/>#g' \
        -e 's#"@id/#"@+id/#g'
    sources+=(-S "$aar/res")
    packages+=("$(sed -n -E 's/.*package="([^"]*)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id \
    -M src/main/AndroidManifest.xml "${sources[@]}" -I "$framework" \
    -J "$gen" -F "$target/resources.ap_" --extra-packages "$extra"

# Robolectric finds the app's resources through this file on the test classpath.
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.pelrivan.payment.app
PROPS
