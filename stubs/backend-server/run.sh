#!/bin/sh
# Stand-in for the vendor's backend server (not served): compiles it, makes its TLS keystore and
# the trust store for the app's JVM when missing, and starts it on localhost, with the S3 stand-in of the app's
# updates (backend/S3.java) on its own port.
# Usage: stubs/backend-server/run.sh [port] [s3-port]   (defaults 8443 and 9443; GSON_JAR overrides the gson jar)
# Files (under the repo's target/backend-server/, not committed):
#   keystore.p12    server key and certificate (CN=localhost, SAN dns:localhost)
#   truststore.p12  that certificate only: run the app with
#                   -Djavax.net.ssl.trustStore=<it> -Djavax.net.ssl.trustStorePassword=changeit
set -e
here=$(cd "$(dirname "$0")" && pwd)
repo=$(cd "$here/../.." && pwd)
out="$repo/target/backend-server"
port=${1:-8443}
s3port=${2:-9443}
pass=changeit
gson=${GSON_JAR:-$HOME/.m2/repository/com/google/code/gson/gson/2.11.0/gson-2.11.0.jar}
[ -f "$gson" ] || { echo "gson 2.11.0 jar not found: set GSON_JAR" >&2; exit 1; }

mkdir -p "$out/classes"
javac --release 17 -nowarn -d "$out/classes" -cp "$gson" "$here"/java/backend/*.java

if [ ! -f "$out/keystore.p12" ]; then
    keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 \
        -dname CN=localhost -ext san=dns:localhost \
        -storetype PKCS12 -keystore "$out/keystore.p12" -storepass "$pass" -keypass "$pass"
    rm -f "$out/truststore.p12"
fi
if [ ! -f "$out/truststore.p12" ]; then
    keytool -exportcert -alias backend -keystore "$out/keystore.p12" -storepass "$pass" -rfc -file "$out/backend.pem"
    keytool -importcert -noprompt -alias backend -file "$out/backend.pem" \
        -storetype PKCS12 -keystore "$out/truststore.p12" -storepass "$pass"
fi

exec java -Djava.awt.headless=true -cp "$out/classes:$gson" backend.Server "$port" "$out/keystore.p12" "$pass" "$s3port"
