#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that maven-dependency-plugin copied into
# target/aars, makes R and target/resources.ap_ with Debian's aapt, tells Robolectric where they
# are, and makes the stand-in backend's certificate.
set -euo pipefail
cd "$(dirname "$0")"
T="$PWD/target"
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/aars/x"

res=() packages=()
unpack() { # unpack <aar> <where its classes go>
    local name dir
    name=$(basename "$1" .aar)
    dir="$T/aars/x/$name"
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "$1")
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$j" ] && (cd "$2" && jar xf "$j")
    done
    rm -rf "$2/META-INF"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
}
for aar in "$T"/aars/main/*.aar; do unpack "$aar" "$T/classes"; done
for aar in "$T"/aars/test/*.aar; do
    [ -f "$T/aars/main/$(basename "$aar")" ] || unpack "$aar" "$T/test-classes"
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    --extra-packages "$extra" -J "$T/generated-sources/r" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
EOF

# The stand-in backend serves https with this key; the test JVM trusts its certificate.
if [ ! -f "$T/stub-trust.p12" ]; then
    rm -f "$T/stub.p12"
    keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub \
        -ext SAN=dns:app-service.example,dns:properties.example,dns:backend.example,dns:enquiry-host.example,dns:api.realty-app.example \
        -storetype PKCS12 -keystore "$T/stub.p12" -storepass changeit
    keytool -exportcert -alias stub -keystore "$T/stub.p12" -storepass changeit -file "$T/stub.cer"
    keytool -importcert -noprompt -alias stub -file "$T/stub.cer" \
        -storetype PKCS12 -keystore "$T/stub-trust.p12" -storepass changeit
fi
