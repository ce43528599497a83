#!/usr/bin/env bash
# Starts the app here: builds it, starts the stand-in growers server (stubs/server) on
# 127.0.0.1:8088, launches WelcomeActivity under Robolectric through the start driver
# (stubs/start/StartApp.java), prints the screen that shows, then stops the server.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -ntp -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
java -Djdk.net.hosts.file=stubs/hosts -cp "target/test-classes:$(cat target/classpath.txt)" growers.GrowersServer 8088 &
server=$!
trap 'kill $server' EXIT
for i in $(seq 50); do
    (exec 3<>/dev/tcp/127.0.0.1/8088) 2>/dev/null && break
    sleep 0.2
done
mvn -B -ntp -q surefire:test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
