#!/usr/bin/env bash
# Starts the program: builds if needed, starts the backend stand-in (stubs/server) on loopback and
# runs the app under Robolectric from the manifest's launcher (AppRunner), printing each screen
# reached. Usage: [YOGA_PHONE=… YOGA_PASSWD=…] bash stubs/run-app.sh [port]
set -euo pipefail
cd "$(dirname "$0")/.."
port=${1:-18080}
if [ ! -f target/test-classes/com/example/administrator/yiqilianyogaapplication/AppRunner.class ]; then
  mvn -q -B test-compile
fi
mvn -q -B dependency:build-classpath -DincludeScope=test -DexcludeTypes=aar -Dmdep.outputFile=target/run.classpath
cp="target/test-classes:target/classes:target/aar-classes:$(cat target/run.classpath)"
java -cp "$cp" yoga.server.YogaServer "$port" > target/server.log 2>&1 &
server=$!
trap 'kill $server 2>/dev/null' EXIT
for _ in $(seq 50); do (exec 3<>/dev/tcp/127.0.0.1/"$port") 2>/dev/null && break; sleep 0.2; done
graphics=LEGACY
[ "$(uname -m)" = x86_64 ] && graphics=NATIVE   # the pinned native runtime has no Linux Arm library
java -Drobolectric.usePreinstrumentedJars=false -Drobolectric.graphicsMode=$graphics \
  -Dyoga.api="http://127.0.0.1:$port/" -Dyoga.phone="${YOGA_PHONE:-13800000001}" -Dyoga.passwd="${YOGA_PASSWD:-123456}" -cp "$cp" com.example.administrator.yiqilianyogaapplication.AppRunner
