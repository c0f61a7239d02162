#!/bin/sh
# Run by Maven in generate-sources. Puts the classes of the AARs that maven-dependency-plugin
# copied into target/aar on the class paths, makes R and the resource apk with Debian's aapt,
# tells Robolectric where they are, and makes the certificate of the stand-in explore server.
set -e
base=$(pwd)
t=$base/target
mkdir -p "$t/aar/x" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/android"

res=""
pkgs=""
for aar in "$t"/aar/main/*.aar "$t"/aar/test/*.aar; do
    name=$(basename "$aar" .aar)
    case "$aar" in
        "$t"/aar/test/*) [ -f "$t/aar/main/$name.aar" ] && continue; out=$t/test-classes ;;
        *) out=$t/classes ;;
    esac
    dir=$t/aar/x/$name
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    [ -f "$dir/classes.jar" ] && (cd "$out" && jar xf "$dir/classes.jar")
    [ "$out" = "$t/classes" ] || continue
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res="$res -S $dir/res"
    if [ -s "$dir/R.txt" ]; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        pkgs="${pkgs:+$pkgs:}$pkg"
    fi
done

# shellcheck disable=SC2086
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res $res --extra-packages "$pkgs" \
    -J "$t/generated-sources/r" -F "$t/android/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/android/resources.ap_
android_custom_package=com.fm618.dev.starringcheckon
EOF

# The stand-in explore server's key; the tests' JVM trusts it (see the surefire argLine).
[ -f "$t/stub-server.p12" ] || keytool -genkeypair -alias explore -keyalg RSA -keysize 2048 \
    -dname CN=api.server.example -ext SAN=dns:api.server.example -validity 3650 \
    -storetype PKCS12 -keystore "$t/stub-server.p12" -storepass changeit -keypass changeit
