# Unpacks the AARs into target/classes, makes the R classes with Debian's aapt and writes Robolectric's test config.
set -e
T=target
OWN=com.obraren.stepaward.business:com.obraren.tool:com.obraren.tool.base:com.obraren.tool.statistics:com.obraren.sceneadsdk:com.gmiles.drinkcounter:unnamed:com.obraren.content.baidu:com.obraren.content.base
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
S=""; P="$OWN"
for a in $T/aar/*.aar; do n=$T/aar/$(basename $a .aar); [ -d $n ] || unzip -qo $a -d $n; done
for d in $T/aar/*/; do
  [ -f $d/classes.jar ] && (cd $T/classes && unzip -qo ../../$d/classes.jar)
  if [ -d $d/res ] && [ -n "$(ls $d/res)" ]; then S="$S -S $d/res"; P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"; fi
done
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -S src/main/res $S --extra-packages $P \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.quavafen.stepaward\n' "$PWD/$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $T/test-classes/com/android/tools/test_config.properties
