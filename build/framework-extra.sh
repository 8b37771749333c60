#!/usr/bin/env bash
# Builds a small framework package (id 0x01) with the public names of API 35 that Debian's
# framework-res.apk (API 29) lacks, each with the id that android-all's android.R gives it.
# Usage: framework-extra.sh <android-all.jar> <output directory> <file of "type name" lines>
set -euo pipefail
jar=$1
out=$2
names=$3
rm -rf "$out"
mkdir -p "$out/res/values"
{
    echo '<resources>'
    while read -r type name; do
        [ -n "$type" ] || continue
        [ -f "$out/$type.ids" ] || javap -constants -cp "$jar" "android.R\$$type" > "$out/$type.ids"
        id=$(sed -n "s/.* $name = \(-\?[0-9]*\);/\1/p" "$out/$type.ids")
        case "$type" in
            attr) echo "<attr name=\"$name\" format=\"float|reference|color|dimension|integer|boolean|string|enum\"/>" ;;
            color) echo "<color name=\"$name\">#ff888888</color>" ;;
            dimen) echo "<dimen name=\"$name\">0dp</dimen>" ;;
            *) echo "<item type=\"$type\" name=\"$name\"/>" ;;
        esac
        printf '<public type="%s" name="%s" id="0x%08x"/>\n' "$type" "$name" "$id"
    done < "$names"
    echo '</resources>'
} > "$out/res/values/values.xml"
printf '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n' > "$out/AndroidManifest.xml"
aapt package -f -x -M "$out/AndroidManifest.xml" -S "$out/res" -F "$out/extra.apk"
