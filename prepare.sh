#!/usr/bin/env bash
# Run by Maven: puts the classes of the AARs it copied on the class path; aapt makes R and the
# resource package Robolectric loads.
set -e
T=target
rm -rf $T/aar && mkdir -p $T/aar $T/classes/META-INF $T/test-classes/META-INF $T/test-classes/com/android/tools $T/generated-sources/r
res=() pkg=()
for f in $T/dependency/*/*.aar; do
  d=$T/aar/$(basename $f .aar) out=$T/classes
  [[ $f == */test/* ]] && out=$T/test-classes
  unzip -q -o $f -d $d
  for j in $d/classes.jar $d/libs/*.jar; do
    [ -f $j ] || continue
    unzip -qq -o $j -x 'META-INF/*' -d $out 2>/dev/null
    for m in $(unzip -Z1 $j 'META-INF/*.kotlin_module' 2>/dev/null); do unzip -p $j $m > $out/META-INF/$(basename $d)-${m#META-INF/}; done
  done
  [[ $out == $T/classes && -d $d/res ]] || continue
  find $d/res -name '*.xml' -path '*values*' -exec sed -i -E 's/<id name="([^"]*)"\/>/<item type="id" name="\1"\/>/g; s/(<attr name="android:[^"]*") format="[^"]*"/\1/g; s/<attr format="[^"]*" (name="android:)/<attr \1/g' {} +
  res+=(-S $d/res) pkg+=($(sed -nE 's/.*package="([^"]*)".*/\1/p' $d/AndroidManifest.xml))
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages $(IFS=:; echo "${pkg[*]}") -F $T/resources.ap_
rm -rf $T/dependency
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.tiktok.downloader.video.nowatermark\n' \
  $PWD/src/main/AndroidManifest.xml $PWD/$T/resources.ap_ > $T/test-classes/com/android/tools/test_config.properties
