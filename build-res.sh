#!/bin/bash
# Build step run by the pom (generate-sources): unpacks the support-library AARs that Maven copied
# to target/aar-main and target/aar-test, puts their classes on the class paths, and has Debian's
# aapt make the R classes and target/resources.ap_ (resources and assets) that Robolectric reads.
set -euo pipefail
target=$1
framework=/usr/share/android-framework-res/framework-res.apk

unpack() { # $1 copied AARs, $2 class folder
    find "$1" -name '*.aar' 2>/dev/null | sort | while read -r aar; do
        dir="$target/aar/${aar#"$1"/}"
        dir=${dir%.aar}
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/*'
        done
        echo "$dir"
    done
}

mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
res=(-S src/main/res)
packages=()
for dir in $(unpack "$target/aar-main" "$target/classes"); do
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
unpack "$target/aar-test" "$target/test-classes" > /dev/null

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" "${res[@]}" \
    -A src/main/assets -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"

echo "android_resource_apk=$target/resources.ap_" > "$target/test-classes/com/android/tools/test_config.properties"
