#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks the AAR libraries onto the class paths,
# compiles the app's and the libraries' resources with Debian's aapt into R and the resource apk
# that Robolectric reads, and makes the TLS certificate and hosts file that point the app's
# backend host names at the local backend stand-in (stubs/server).
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target="$base/target"
framework=/usr/share/android-framework-res/framework-res.apk

# 1. AAR classes: compile scope into target/classes, test scope into target/test-classes.
unpack() {
  local scope=$1 out=$2
  [ -d "$target/aars/$scope" ] || return 0
  mkdir -p "$out"
  for aar in "$target/aars/$scope"/*.aar; do
    local name dir
    name=$(basename "$aar" .aar)
    dir="$target/aar/$name"
    if [ ! -f "$dir/.done" ] || [ ! -f "$out/.aar-$name" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
      for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
      done
      rm -rf "$out/module-info.class" "$out/META-INF/versions"
      touch "$dir/.done" "$out/.aar-$name"
    fi
  done
}
unpack compile "$target/classes"
unpack test "$target/test-classes"

# 2. Resources: copies of the libraries' res with the rewrites aapt 10 needs, then one aapt run.
stamp="$target/aapt.stamp"
if [ ! -f "$stamp" ] || [ -n "$(find "$base/src/main/res" "$base/src/main/assets" "$base/src/main/AndroidManifest.xml" "$target/aars" -newer "$stamp" 2>/dev/null | head -1)" ]; then
  res_args=(-S "$base/src/main/res")
  packages=()
  rm -rf "$target/aar-res"
  for aar in "$target/aars/compile"/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aar/$name"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
    copy="$target/aar-res/$name"
    mkdir -p "$copy"; cp -r "$dir/res/." "$copy/"
    find "$copy" -maxdepth 1 -type d -regex '.*-v\(3[1-9]\|[4-9][0-9]\)\(-.*\)?' -exec rm -rf {} +
    find "$copy" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g' \
      -e '/<declare-styleable/,/<\/declare-styleable>/ s|(<attr name="android:[^"]*")\s+format="[^"]*"|\1|g' \
      -e '/<declare-styleable/,/<\/declare-styleable>/ s|<attr\s+format="[^"]*"\s+(name="android:[^"]*")|<attr \1|g' {} +
    find "$copy" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's|"@id/|"@+id/|g' {} +
    res_args+=(-S "$copy")
  done
  extra=$(printf '%s\n' "${packages[@]}" | grep -vx 'com.app.kargomo' | sort -u | paste -sd: -)
  rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
  assets=()
  [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
  aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    "${res_args[@]}" "${assets[@]}" --custom-package com.app.kargomo --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
  touch "$stamp"
fi

# 3. TLS certificate for the backend stand-in's host names, its trust store, and the hosts file
#    that points those names at the stand-in's address (first argument, default 127.0.0.1).
hosts="api.parcel-service.example api.shipping-service.example www.shipping-service.example api.shipping-app.example api.app.example backend.example api.shipping-portal.example"
tls="$target/tls"
if [ ! -f "$tls/trust.p12" ]; then
  mkdir -p "$tls"
  san=$(printf 'dns:%s,' $hosts)dns:localhost,ip:127.0.0.1
  keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 -dname CN=backend-stub \
    -ext "SAN=$san" -keystore "$tls/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit >/dev/null 2>&1
  keytool -exportcert -alias backend -keystore "$tls/server.p12" -storepass changeit -rfc -file "$tls/backend.pem" >/dev/null 2>&1
  keytool -importcert -noprompt -alias backend -file "$tls/backend.pem" -keystore "$tls/trust.p12" -storetype PKCS12 -storepass changeit >/dev/null 2>&1
fi
ip=${1:-127.0.0.1}
{ echo "127.0.0.1 localhost"; for h in $hosts; do echo "$ip $h"; done; } > "$tls/hosts"
