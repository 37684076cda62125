#!/bin/bash
# Usage: android-res.sh [build directory], from the project root.
# Unpacks the AAR dependencies, puts their classes beside ours and builds R and the resource table with aapt.
set -e
root=$(pwd)
cd "${1:-target}"
S=; P=
for f in aar/*.aar; do
  d=${f%.aar}; rm -rf $d; mkdir -p $d; unzip -qo $f -d $d
  [ -f $d/classes.jar ] && { unzip -qn $d/classes.jar -d classes -x 'META-INF/*' || [ $? = 11 ]; unzip -qn $d/classes.jar 'META-INF/*.kotlin_module' -d classes || [ $? = 11 ]; }
  if [ -d $d/res ]; then
    find $d/res -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
    find $d/res -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    S="$S -S $d/res"; P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
  fi
done
rm -rf generated-sources/r; mkdir -p generated-sources/r
aapt package -f -m -J generated-sources/r -M $root/src/main/AndroidManifest.xml -A $root/src/main/assets -S $root/src/main/res $S --auto-add-overlay \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${P#:} -F resources.ap_
