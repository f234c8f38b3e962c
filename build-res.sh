#!/bin/sh
# Unpacks the aars (classes into classes/, res per library) and runs aapt over the app's res and the libraries' res:
# R goes to generated-sources/r and is compiled there into classes/ (the R.java kept under src/main/java stays out of javac), the resource table to resources.ap_, which Robolectric reads.
set -e
out=${1:-target}
mkdir -p $out/generated-sources/r $out/generated-test-resources/com/android/tools $out/classes
packages=""; libres=""
for aar in $out/aar/*.aar; do
  name=$(basename $aar .aar); dir=$out/aar/$name; rm -rf $dir; mkdir -p $dir
  unzip -o -q $aar -d $dir
  for jar in $dir/classes.jar $dir/libs/*.jar; do if [ -f $jar ]; then unzip -o -q $jar -d $out/classes; fi; done
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $dir/AndroidManifest.xml | head -1)
  if [ -d $dir/res ] && [ -n "$(ls $dir/res)" ]; then libres="$libres -S $dir/res"; packages="$packages:$package"; fi
done
aapt package -f -m --auto-add-overlay ${packages:+--extra-packages ${packages#:}} -J $out/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res $libres -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -F $out/resources.ap_
javac -nowarn -d $out/classes $(find $out/generated-sources/r -name '*.java')
echo android_resource_apk=$(cd $out && pwd)/resources.ap_ > $out/generated-test-resources/com/android/tools/test_config.properties
