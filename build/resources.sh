#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes on the class output, links the app's and
# the libraries' resources with Debian's aapt and writes the libraries' R classes.
# Usage: resources.sh <build directory>
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
work=$target/aapt
rm -rf "$work" "$target/generated-sources/r"
mkdir -p "$work/aar" "$work/res" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

packages=()
res_args=(-S "$base/src/main/res")
for aar in "$target"/aar-all/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$work/aar/$name
    unzip -qo "$aar" -d "$dir"
    # Test-only AARs go to the test classes, the rest to the main ones.
    dest=$target/test-classes
    [ -e "$target/aar-main/$name.aar" ] && dest=$target/classes
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        # unzip exits 11 when nothing was left out.
        [ ! -f "$jar" ] || unzip -qo "$jar" -d "$dest" -x 'META-INF/MANIFEST.MF' 'module-info.class' 2>/dev/null || [ $? -eq 11 ]
    done
    if [ -s "$dir/R.txt" ] && [ -d "$dir/res" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
        # aapt1 reads ids only in the <item type="id"> form.
        cp -r "$dir/res" "$work/res/$name"
        find "$work/res/$name" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
        res_args+=(-S "$work/res/$name")
    fi
done

# framework-res.apk is API 29: a second framework package holds the newer public names that the
# libraries use, with the ids of android-all's android.R.
aapt dump resources "$framework" | grep -oE 'android:[a-z]+/[A-Za-z0-9_.]+' | sort -u > "$work/framework-names"
grep -rhoE '@android:[a-z]+/[A-Za-z0-9_.]+|\?android:(attr/)?[A-Za-z0-9_]+|name="android:[A-Za-z0-9_]+"' "$work/res" \
    | sed -E 's#^@android:#android:#; s#^\?android:attr/#android:attr/#; s#^\?android:#android:attr/#; s#^name="android:(.*)"#android:attr/\1#' \
    | sort -u | comm -23 - "$work/framework-names" | sed -E 's#^android:([a-z]+)/#\1 #' > "$work/framework-missing"
"$base/build/framework-extra.sh" "$target/aar-main/android-all.jar" "$work/extra" "$work/framework-missing"

mkdir -p "$work/gen"
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
    -I "$framework" -I "$work/extra/extra.apk" \
    -F "$target/resources.ap_" -J "$work/gen" --extra-packages "$extra"

# aapt1 refuses asset names outside ASCII (the recipes are named in Chinese), so jar adds them.
(cd "$base/src/main" && jar -u -M -f "$target/resources.ap_" assets)

# The app's own R classes are hand-written in src/main/java.
for r in $(cd "$work/gen" && find . -name R.java); do
    case "$r" in ./com/evrimex/cook/R.java) continue ;; esac
    mkdir -p "$target/generated-sources/r/$(dirname "$r")"
    cp "$work/gen/$r" "$target/generated-sources/r/$r"
done

# Robolectric finds the app's manifest and resources through this file.
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.evrimex.cook
PROPS
