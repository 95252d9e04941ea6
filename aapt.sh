#!/bin/bash
# generate-sources step: unpack the AARs that dependency:copy-dependencies put in target/aar,
# put their classes in target/classes, link all resources with Debian's aapt, compile the R classes,
# and write Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
rm -rf "$T/aar-x" "$T/gen"; mkdir -p "$T/aar-x" "$T/gen" "$T/classes/com/android/tools" src/main/assets
res=(); pkgs=
for aar in "$T"/aar/*.aar; do
  d=$T/aar-x/$(basename "$aar" .aar); unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi; done
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    # aapt2-only syntax that aapt 1 rejects: <id name=".."/>, format="" on android: attrs in styleables,
    # "@id/x" used before the "@+id/x" that declares it
    find "$d/res" -name '*.xml' -exec sed -i -E 's/<id name=/<item type="id" name=/g; s/"@id\//"@+id\//g;
      s/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g; s/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' {} +
  fi
  if [ -s "$d/R.txt" ]; then pkgs+=${pkgs:+:}$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -A src/main/assets -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/gen" --extra-packages "$pkgs" -F "$T/app.ap_"
javac -nowarn -d "$T/classes" $(find "$T/gen" -name R.java)
cat > "$T/classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$T/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=dratevan.passportphotomaker.visaidusboothaidphotoapp.indiapassportphotoeditor
P
