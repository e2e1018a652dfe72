#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs Maven copied to target/aars, puts their classes on the class
# paths (target/classes; androidx.test's into target/test-classes) and makes R and the resource apk with aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/aar
for aar in $T/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    [ -d "$dir" ] && continue
    src=$aar
    if [[ $name == refresh-layout-kernel* ]]; then
        java -cp "$(cat $T/test.classpath)" tools/Jetify.java "$aar" $T/aar/$name-jetified.aar
        src=$T/aar/$name-jetified.aar
    fi
    unzip -qo "$src" -d "$dir"
    dest=$T/classes; [[ $name == monitor* ]] && dest=$T/test-classes
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d $dest -x 'META-INF/*' 2>/dev/null || true
    done
done
RES=() PKGS=()
for dir in $T/aar/*/; do
    [ -f "$dir/AndroidManifest.xml" ] || continue
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
    RES+=(-S "$dir/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
PKGS+=(com.ty.baselibrary)
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FRAMEWORK -S src/main/res "${RES[@]}" \
    "${ASSETS[@]}" -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$(IFS=:; echo "${PKGS[*]}")"
