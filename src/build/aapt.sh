#!/usr/bin/env bash
# Compile Android resources with Debian's aapt (v1) for the app + every unpacked AAR.
# Usage: aapt.sh <basedir> <build-dir> <framework-res.apk>
# Inputs : <build-dir>/aar-files/*.aar  (copied there by maven-dependency-plugin:copy-dependencies)
#          <basedir>/src/main/{AndroidManifest.xml,res,assets}
# Outputs: <build-dir>/classes/**                     (every AAR's classes.jar + libs/*.jar, merged)
#          <build-dir>/aar/<name>/                    (each AAR unpacked)
#          <build-dir>/generated-sources/r/**/R.java  (app package + one per library package)
#          <build-dir>/resources.ap_                   (binary resource apk for Robolectric)
set -euo pipefail
BASEDIR=$1; OUT=$2; FRAMEWORK=$3
AAR_DIR=$OUT/aar; FIXED=$OUT/aar-res; GEN=$OUT/generated-sources/r; APK=$OUT/resources.ap_
CLASSES=$OUT/classes
rm -rf "$AAR_DIR" "$FIXED" "$GEN" "$APK"; mkdir -p "$AAR_DIR" "$FIXED" "$GEN" "$CLASSES"
# 1) unpack every AAR (copied by maven-dependency-plugin:copy-dependencies) and merge its classes.jar
#    (+ libs/*.jar) into target/classes, so javac, kotlinc and surefire all see them.
for f in "$OUT"/aar-files/*.aar; do
  name=$(basename "$f" .aar)
  unzip -q -o "$f" -d "$AAR_DIR/$name"
  for j in "$AAR_DIR/$name/classes.jar" "$AAR_DIR/$name"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qq -o "$j" -d "$CLASSES"; fi
  done
done
# keep META-INF/*.kotlin_module (kotlinc needs them to see top-level/extension functions of Kotlin
# libraries such as material-dialogs' listItems()); drop jar manifests/signatures
rm -f "$CLASSES"/META-INF/MANIFEST.MF "$CLASSES"/META-INF/*.SF "$CLASSES"/META-INF/*.RSA "$CLASSES"/META-INF/*.DSA
S_ARGS=(); PKGS=()
for d in "$AAR_DIR"/*/; do
  name=$(basename "$d")
  [ -d "$d/res" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  cp -r "$d/res" "$FIXED/$name"
  # aapt2-only syntax that aapt v1 rejects:
  #  1) <id name="x"/> (lifecycle-viewmodel 2.3.x, savedstate 1.1.0)  -> <item type="id" name="x"/>
  #  2) <attr format=".." name="android:foo"/> inside declare-styleable (constraintlayout 2.x):
  #     aapt1 treats it as a (re)definition -> "Attribute android:alpha has already been defined"
  find "$FIXED/$name" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
  S_ARGS+=(-S "$FIXED/$name"); PKGS+=("$pkg")
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
ASSETS=(); [ -d "$BASEDIR/src/main/assets" ] && ASSETS=(-A "$BASEDIR/src/main/assets")
set -x
aapt package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -S "$BASEDIR/src/main/res" "${S_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" \
  --extra-packages "$EXTRA" \
  -J "$GEN" -F "$APK"
