#!/bin/sh
# Unpacks the aars (classes into classes/, res per library) and runs aapt over the app's res and the libraries' res:
# R goes to generated-sources/r and is compiled there into classes/ (the first commit's own R.java stays out of javac), the resource table to resources.ap_, which Robolectric reads.
set -e
t=${1:-target}
mkdir -p $t/generated-sources/r $t/generated-test-resources/com/android/tools $t/classes
pk=""; libres=""
for f in $t/aar/*.aar; do
  n=$(basename $f .aar); d=$t/aar/$n; rm -rf $d; mkdir -p $d
  unzip -o -q $f -d $d
  for j in $d/classes.jar $d/libs/*.jar; do if [ -f $j ]; then unzip -o -q $j -d $t/classes; fi; done
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  if [ -d $d/res ] && [ -n "$(ls $d/res)" ]; then libres="$libres -S $d/res"; pk="$pk:$p"; fi
done
aapt package -f -m --auto-add-overlay ${pk:+--extra-packages ${pk#:}} -J $t/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res $libres -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_
javac -nowarn -d $t/classes $(find $t/generated-sources/r -name '*.java')
echo android_resource_apk=$(cd $t && pwd)/resources.ap_ > $t/generated-test-resources/com/android/tools/test_config.properties
