#!/bin/bash
# Compiles res/ with the libraries' resources through aapt, generates R, puts the AARs' classes into target/classes.
set -e
T=${T:-$(pwd)/target}; rm -rf $T/lres $T/generated-sources/r $T/aar-jars; mkdir -p $T/lres $T/generated-sources/r $T/generated-resources/com/android/tools $T/aar-jars
S=(); P=()
for a in $T/aars/*.aar; do
  n=$(basename $a .aar); d=$T/aar/$n; rm -rf $d; mkdir -p $d; (cd $d && unzip -qo $a)
  [ -f $d/classes.jar ] && cp $d/classes.jar $T/aar-jars/$n.jar
  for j in $d/libs/*.jar; do [ -f "$j" ] && cp "$j" $T/aar-jars/$n-$(basename $j); done
  [ -d $d/res ] && [ -n "$(ls $d/res)" ] || continue
  cp -r $d/res $T/lres/$n
  mkdir -p $T/lres/$n/values
  { echo '<resources>'; awk '$2=="id"{print "<item type=\"id\" name=\""$3"\"/>"}' $d/R.txt; echo '</resources>'; } > $T/lres/$n/values/zz_ids.xml
  find $T/lres/$n -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
  S+=(-S $T/lres/$n); P+=($(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2))
done
pk=$(IFS=:; echo "${P[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" --extra-packages $pk \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_
mkdir -p $T/classes; (cd $T/classes && for j in $T/aar-jars/*.jar; do unzip -qo $j -x "META-INF/*"; done)
cat > $T/generated-resources/com/android/tools/test_config.properties <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=com.ZenveTro
P
