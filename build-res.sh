#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks the AARs and apklibs that copy-dependencies
# put in target/aar (an AAR's classes.jar into target/classes and its res/ into a folder of its
# own; an apklib's src and res into target/apklib, less the sources that need the removed
# android.util.FloatMath), runs Debian's aapt to make R and the resource package from the app's,
# the AARs' and the apklibs' res, and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
T=target
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/aar-res
sargs=() pkgs=()
for aar in $T/aar/*.aar; do
  n=$(basename "$aar" .aar)
  d=$T/aar-res/$n
  if [ ! -d "$d" ]; then
    mkdir -p "$d"
    (cd "$d" && unzip -oq "../../aar/$n.aar" 'classes.jar' 'res/*' AndroidManifest.xml 2>/dev/null || true)
    if [ -f "$d/classes.jar" ]; then (cd $T/classes && unzip -oq "../aar-res/$n/classes.jar" -x 'META-INF/*' 2>/dev/null || true); fi
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    sargs+=(-S "$d/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
for apklib in $T/aar/*.apklib; do
  d=$T/apklib/$(basename "$apklib" .apklib)
  if [ ! -d "$d" ]; then
    mkdir -p "$d"
    (cd "$d" && unzip -oq "../../aar/$(basename "$apklib")" -x 'libs/*' 'META-INF/*' \
      '*/LinePageIndicator.java' '*/PullToRefreshWebView*.java' 2>/dev/null || true)
    # LinearLayout has since got a protected hasDividerBeforeChildAt, which a private one can't hide.
    find "$d" -name IcsLinearLayout.java -exec sed -i 's/private boolean hasDividerBeforeChildAt/protected boolean hasDividerBeforeChildAt/' {} +
  fi
done
for lib in $T/apklib/*/; do
  sargs+=(-S "${lib}res")
  pkgs+=("$(grep -o 'package="[^"]*"' "${lib}AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
# Assets: the files in src/main/assets, and a database made with sqlite3 from each src/main/assets-src/*.sql.
rm -rf $T/assets && mkdir -p $T/assets && cp -r src/main/assets/. $T/assets/
for sql in src/main/assets-src/*.sql; do sqlite3 "$T/assets/$(basename "$sql" .sql).db" < "$sql"; done
assets=(-A $T/assets)
# The service replacement's question banks: a SQLite database made from each stubs/server/data/banks/*.sql.
mkdir -p $T/server && for sql in stubs/server/data/banks/*.sql; do
  rm -f "$T/server/$(basename "$sql" .sql).xy"; sqlite3 "$T/server/$(basename "$sql" .sql).xy" < "$sql"; done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${sargs[@]}" \
  --extra-packages "$extra" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/app.ap_
# The licence library's stand-in, built for this machine (tests load it from target/native).
jh=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p $T/native
gcc -shared -fPIC -I"$jh/include" -I"$jh/include/linux" stubs/native/zxxkDownLoad.c -o $T/native/libzxxkDownLoad.so
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.callalio.xueyi.sdcard.online
PROPS
