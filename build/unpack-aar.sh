#!/bin/sh
# Unpacks one AAR: its classes.jar (and libs/*.jar) go to target/aar-jars, the rest stays in target/aar-unpacked.
aar="$1"; out="$2"; name=$(basename "$aar" .aar); dir="$out/aar-unpacked/$name"
[ -f "$dir/.done" ] && exit 0
rm -rf "$dir" && mkdir -p "$dir" "$out/aar-jars" && unzip -q -o "$aar" -d "$dir" || exit 1
[ -f "$dir/classes.jar" ] && cp "$dir/classes.jar" "$out/aar-jars/$name.jar"
for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && cp "$jar" "$out/aar-jars/$name-libs-$(basename "$jar")"; done
touch "$dir/.done"
