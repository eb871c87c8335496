# Run by Maven: puts the AARs' classes in target/classes, links the resources with aapt2 into R and
# target/app-res.apk, and tells Robolectric where they are.
set -e
t=target
mkdir -p $t/aarx $t/flat $t/test-classes/com/android/tools
links= packages=
for aar in $t/aar/*.aar; do
  name=$(basename $aar .aar) dir=$t/aarx/$name
  unzip -qo $aar -d $dir
  for jar in $dir/classes.jar $dir/libs/*.jar; do [ -f $jar ] && unzip -qo $jar -d $t/classes; done
  [ -d $dir/res ] && aapt2 compile --dir $dir/res -o $t/flat/$name.zip && links="$links -R $t/flat/$name.zip"
  packages="$packages:$(grep -o 'package="[^"]*"' $dir/AndroidManifest.xml | cut -d'"' -f2)"
done
aapt2 compile --dir src/main/res -o $t/flat/app.zip
aapt2 link -o $t/app-res.apk -I /usr/share/android-framework-res/framework-res.apk --manifest src/main/AndroidManifest.xml \
  --auto-add-overlay $links -R $t/flat/app.zip --java $t/r --extra-packages ${packages#:}
javac -nowarn -d $t/classes $(find $t/r -name R.java)
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/app-res.apk" \
  > $t/test-classes/com/android/tools/test_config.properties
