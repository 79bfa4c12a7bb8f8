#!/usr/bin/env bash
# Starts the app under Robolectric (see README): builds it, then runs launcher.Launcher with
# plain java on the test class path, reading the game's calls from standard input.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt </dev/null >&2
exec java -Drobolectric.usePreinstrumentedJars=false -Djava.io.tmpdir=target \
  -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" launcher.Launcher
