#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that Maven resolved, puts their classes on the
# class paths, then makes R and the compiled resources (target/resources.ap_) with Debian's aapt.
set -e
t=target
rm -rf $t/aar && mkdir -p $t/aar $t/classes $t/test-classes $t/generated-sources/r
res=(-S src/main/res)
pkgs=()
n=0
for f in $(tr ':' ' ' < $t/test-aars.txt); do
    d=$t/aar/$((n++))
    unzip -qo "$f" -d $d
    out=$t/test-classes
    grep -qF "$f" $t/aars.txt && out=$t/classes
    for j in $d/classes.jar $d/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $out; done
    [ $out = $t/classes ] || continue
    if [ -d $d/res ]; then
        sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' $d/res/values*/*.xml 2>/dev/null || true
        res+=(-S $d/res)
    fi
    pkgs+=($(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2))
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -J $t/generated-sources/r \
    --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" -F $t/resources.ap_
