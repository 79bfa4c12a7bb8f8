#!/usr/bin/env bash
# Starts the app under Robolectric (see README): builds it, makes the stand-in WeChat token
# server's self-signed key when it is missing, then runs launcher.Launcher with plain java on the
# test class path, reading the game's calls from standard input. The stand-in server serves with
# that key, and the app trusts it.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt </dev/null >&2
key=target/wechat.p12
pass=stubserver
if [ ! -f "$key" ]; then
  keytool -genkeypair -alias wechat -keyalg RSA -dname CN=api.weixin.qq.com -ext SAN=dns:api.weixin.qq.com \
    -validity 3650 -storetype PKCS12 -keystore "$key" -storepass "$pass" >&2
fi
exec java -Drobolectric.usePreinstrumentedJars=false -Djava.io.tmpdir=target \
  -Djavax.net.ssl.keyStore="$key" -Djavax.net.ssl.keyStorePassword="$pass" \
  -Djavax.net.ssl.trustStore="$key" -Djavax.net.ssl.trustStorePassword="$pass" \
  -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" launcher.Launcher
