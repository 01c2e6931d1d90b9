#!/bin/bash
# Android build steps that plain Maven lacks: unpack the AARs onto the class path, compile the resources with
# Debian's aapt into R classes and the resource table Robolectric loads, and copy the sources to compile
# (less build/exclude.txt) into target/android-src.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/aars/unpacked

unpack() { # $1 = aar file, $2 = classes folder
  local name; name=$(basename "$1" .aar); local dir=$T/aars/unpacked/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$1" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$2" -x 'META-INF/*'
    # Kotlin finds a library's top-level functions (core-ktx's View.allViews, ...) through its .kotlin_module.
    [ -f "$dir/classes.jar" ] && { unzip -q -o "$dir/classes.jar" 'META-INF/*.kotlin_module' -d "$2" 2>/dev/null || true; }
    for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$2" -x 'META-INF/*'; done
    touch "$dir/.done"
  fi
}
for a in $T/aars/main/*.aar; do unpack "$a" $T/classes; done
for a in $T/aars/test/*.aar; do [ -f "$T/aars/main/$(basename "$a")" ] || unpack "$a" $T/test-classes; done

python3 build/android-res.py "$T" "$FW"

rm -rf $T/android-src; mkdir -p $T/android-src
(cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||') | sort > $T/all-sources.txt
grep -v '^\s*\(#\|$\)' build/exclude.txt | sort > $T/excluded.txt || true
comm -23 $T/all-sources.txt $T/excluded.txt | tar -C src/main/java -cf - -T - | tar -C $T/android-src -xf -
# Stand-ins for outside libraries that cannot run here compile with the app.
if [ -d stubs/android/java ]; then cp -r stubs/android/java/. $T/android-src/; fi
