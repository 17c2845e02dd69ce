#!/bin/sh
# Run by Maven (generate-sources) in the project directory, after dependency:copy-dependencies
# copied every AAR to target/aar/main (compile/runtime scope) or target/aar/test (test scope).
#  1. unpacks each AAR and puts its classes.jar (and libs/*.jar) on the class path by unzipping it
#     into target/classes (main) or target/test-classes (test);
#  2. links src/main/res + each AAR's res/ with aapt against the framework-res.apk given as $1,
#     writing R.java for the app package and for every library package (--extra-packages) to
#     target/generated-sources/r, and the binary resources + manifest to target/resources.ap_
#     (Robolectric loads it: src/test/resources/com/android/tools/test_config.properties);
#  3. makes target/test-tls.p12, the key of the API stand-in for the host names in $2 (trusted by the test JVM, see pom).
set -eu
T=$PWD/target
RES="-S src/main/res"; PKGS=""
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  mkdir -p "$out"
  for aar in "$T/aar/$scope"/*.aar; do
    [ -f "$aar" ] || continue
    d=${aar%.aar}; rm -rf "$d"; unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$out"; fi
    done
    if [ $scope = main ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      # aapt2-isms that aapt (v1) rejects: <id name=".."/>, a format on a framework attr in a styleable
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's/<id name="([^"]*)"\/>/<item type="id" name="\1"\/>/g' \
        -e 's/<attr format="[^"]*" (name="android:)/<attr \1/g' \
        -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' {} +
      # aapt (v1) can't see an @id defined further down a file: make every reference create it
      find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
      RES="$RES -S $d/res"
      PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
    fi
  done
done
ASSETS=""; if [ -d src/main/assets ]; then ASSETS="-A src/main/assets"; fi
mkdir -p "$T/generated-sources/r"
# shellcheck disable=SC2086
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $RES $ASSETS \
  -I "$1" -J "$T/generated-sources/r" --extra-packages "${PKGS#:}" -F "$T/resources.ap_"
# the app keeps its own Manifest.java (the permission aapt writes one for)
find "$T/generated-sources/r" -name Manifest.java -delete
rm -f "$T"/aar/*/*.aar   # the next build copies the current set again (no stale versions)
if [ ! -f "$T/test-tls.p12" ]; then
  keytool -genkeypair -alias stand-in -keyalg RSA -validity 3650 -dname CN=stand-in -ext "SAN=$2" \
    -keystore "$T/test-tls.p12" -storetype PKCS12 -storepass changeit -keypass changeit 2>/dev/null
fi
