#!/usr/bin/env bash
# Android resource step of the Maven build (generate-sources): unpacks the AARs that Maven resolved
# onto the class path, links the app's and the libraries' resources with Debian's aapt, writes R
# (the app's, and one per library package, each extending the app's) and Robolectric's test config.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
fw=/usr/share/android-framework-res/framework-res.apk
aars=$target/aar; classes=$target/classes; gen=$target/generated-sources/r
mkdir -p "$aars" "$classes" "$gen" "$target/test-classes/com/android/tools" "$target/assets"
libres=(); pkgs=()
# support-library AARs, rewritten to AndroidX once
jet=$target/jetified
if [ ! -d "$jet" ]; then
  mvn -q -B -f "$base/build/jetifier-pom.xml" dependency:build-classpath -Dmdep.outputFile="$target/jetifier-cp.txt" -Dmdep.includeTypes=jar,aar
  cp=$(tr ':' '\n' < "$target/jetifier-cp.txt" | grep '\.jar$' | paste -sd:)
  args=(); for a in $(tr ':' '\n' < "$target/jetifier-cp.txt" | grep '\.aar$'); do args+=("$a" "$jet/$(basename "$a")"); done
  mkdir -p "$jet"; java -cp "$cp" "$base/build/Jetify.java" "${args[@]}"
fi
for aar in $(tr ':' ' ' < "$target/aars.txt") "$jet"/*.aar; do
  name=$(basename "$aar" .aar); dir=$aars/$name
  if [ ! -d "$dir" ]; then
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*'
    for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$classes" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*'; done
    # aapt v1 reads neither <id name=".."/> nor format= on android: attrs inside styleables
    find "$dir/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e \
      's/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g; s/(<attr name="android:[^"]+")\s+format="[^"]*"/$1/g; s/<attr format="[^"]*"\s+(name="android:)/<attr $1/g' {} + 2>/dev/null || true
  fi
  [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$target/assets/"
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && libres+=(-S "$dir/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
rm -rf "$classes/META-INF/versions" "$classes/module-info.class"
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$target/assets/"
# every id the libraries name, so that their forward @id references resolve
ids=$target/lib-ids/values; mkdir -p "$ids"
{ echo '<resources>'; cat "$aars"/*/R.txt 2>/dev/null | awk '$2=="id"{print $3}' | sort -u | sed 's/.*/<item type="id" name="&"\/>/'; echo '</resources>'; } > "$ids/ids.xml"
rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${libres[@]}" \
  -S "$target/lib-ids" -A "$target/assets" -I "$fw" -J "$gen" -F "$target/app.ap_"
app=com.teltetro.whatsweb
rjava=$gen/${app//.//}/R.java
sed -i 's/public static final class/public static class/' "$rjava"
types=$(grep -o 'public static class [a-z_]*' "$rjava" | awk '{print $4}')
# library R classes: the libraries' own packages and the foreign R classes that the code imports
for p in $(printf '%s\n' "${pkgs[@]}" app.pnd.adshandler com.appnext com.rilixtech com.yarolegovich.mp com.airbnb.lottie com.facebook butterknife com.calldorado.android | sort -u); do
  [ "$p" = "$app" ] && continue
  d=$gen/${p//.//}; mkdir -p "$d"
  { echo "package $p;"; echo "public final class R {"
    for t in $types; do echo "  public static class $t extends $app.R.$t {}"; done; echo "}"; } > "$d/R.java"
done
cat > "$target/test-classes/com/android/tools/test_config.properties" <<CONF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$target/assets
android_resource_apk=$target/app.ap_
android_custom_package=$app
CONF
