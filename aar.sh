#!/bin/bash
# Run by the pom in generate-sources: unpacks each AAR in target/aar, puts its classes on the class
# path (Robolectric's test AARs on the test one) and makes R and the resource apk with aapt.
set -e
cd target
res=() pkgs=
for aar in aar/*.aar; do
    d=${aar%.aar}
    rm -rf $d && unzip -q $aar -d $d
    case $aar in *monitor*|*espresso*) out=test-classes ;; *) out=classes ;; esac
    [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d $out
    [ ! -d $d/res ] || res+=(-S $d/res)
    pkgs+=:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)
done
mkdir -p r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J r -F app.ap_ --extra-packages ${pkgs#:}
