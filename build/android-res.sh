#!/usr/bin/env bash
# The Android part of the plain-Maven build (maven-antrun-plugin runs it in generate-sources):
#  1. unpack every AAR that Maven listed into target/aar/<name>/ and its classes into target/classes
#     (test-only AARs into target/test-classes), since Maven puts no AAR on a class path;
#  2. rewrite android.support names in old AARs to AndroidX (build/Jetify.java);
#  3. Debian's aapt: R.java for the app, the app's other R packages and every AAR package, and the
#     resource APK that Robolectric loads (test_config.properties).
# Usage: android-res.sh <basedir> <build-dir>
set -euo pipefail
base=$1; out=$2
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework missing: apt-get install -y android-framework-res" >&2; exit 1; }

# R packages that the app's own code names besides the manifest's package
app_packages=(com.obraren.zoom com.obraren.variant_zoom com.tools.base com.x.s.ig com.obraren.tool com.obraren.tool.base com.cmcm.cmgame)

unzip_to() {  # unzip_to <zip> <dir>
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

res_args=(-S "$base/src/main/res")
unpacked=no
pkgs=("${app_packages[@]}")
unpack_list() {  # unpack_list <list-file> <classes-dir> <collect-res:yes|no>
  local list=$1 classes=$2 res=$3 aar d p
  [ -s "$list" ] || return 0
  IFS=: read -r -a files < "$list" || true   # the list has no trailing newline
  for aar in "${files[@]}"; do
    [ -n "$aar" ] || continue
    d=$out/aar/$(basename "$aar" .aar)
    if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then
      rm -rf "$d"; unzip_to "$aar" "$d"
      [ -f "$d/classes.jar" ] && unzip_to "$d/classes.jar" "$classes"
      for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip_to "$j" "$classes"; done
      # aapt v1 rejects what aapt2 accepts in newer AARs: the <id name=".."/> shorthand, a format
      # on a framework attribute inside a styleable, and a layout naming an id before it declares it
      if [ -d "$d/res" ]; then
        { grep -rlE '<id name=|<attr format="[^"]*" name="android:' "$d/res" --include='*.xml' || true; } \
          | xargs -r sed -i -E -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
              -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g'
        find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
      fi
      touch "$d/.done"; unpacked=yes
    fi
    if [ "$res" = yes ]; then
      [ -d "$d/res" ] && res_args+=(-S "$d/res")
      if [ -s "$d/R.txt" ]; then
        p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
        [ -n "$p" ] && pkgs+=("$p")
      fi
    fi
  done
}
unpack_list "$out/aar-runtime.txt" "$out/classes" yes
unpack_list "$out/aar-test.txt" "$out/test-classes" no
[ "$unpacked" = yes ] && java "$base/build/Jetify.java" "$out/classes"

# Debian's framework-res.apk is API 29; AndroidX names newer framework attributes (android:lStar).
# A supplement package "android" (aapt -x: package id 0x01) declares each android.R.attr of the
# android-all jar that framework-res lacks, with its real id; aapt links against both.
fx=$out/aapt-framework-extra
if [ ! -f "$fx/extra.apk" ]; then
  android_all=$(tr ':' '\n' < "$out/android-all.txt" | grep android-all | head -1)
  rm -rf "$fx"; mkdir -p "$fx/res/values"
  aapt dump resources "$framework" | sed -n 's/.*spec resource 0x[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' | sort -u > "$fx/have.txt"
  javap -constants -cp "$android_all" 'android.R$attr' \
    | sed -n 's/.*public static final int \([A-Za-z0-9_]*\) = \([0-9]*\);/\1 \2/p' | sort -k1,1 > "$fx/all.txt"
  { echo '<resources>'
    join -v1 "$fx/all.txt" "$fx/have.txt" | while read -r n id; do
      printf '  <attr name="%s"/>\n  <public type="attr" name="%s" id="0x%08x"/>\n' "$n" "$n" "$id"
    done
    echo '</resources>'; } > "$fx/res/values/attrs.xml"
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$fx/AndroidManifest.xml"
  aapt package -f -x -M "$fx/AndroidManifest.xml" -S "$fx/res" -F "$fx/extra.apk"
fi

gen=$out/generated-sources/aapt
rm -rf "$gen"; mkdir -p "$gen"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  "${res_args[@]}" \
  -A "$base/src/main/assets" \
  -I "$framework" -I "$fx/extra.apk" \
  -J "$gen" \
  --extra-packages "$extra" \
  -F "$out/resources.ap_" \
  2> >(grep -v 'ResourceType W' >&2)   # the supplement makes aapt warn per lookup; harmless

mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
PROPS
