#!/usr/bin/env bash
# Starts and stops the replacement for the app's servers (loopback only; stubs/com/evrirex/backend).
#   scripts/backend.sh start <builddir>   makes <builddir>/backend/ (key, trust store, hosts file) if
#                                         missing, starts the server in the background and waits
#                                         until it answers, then prints the JVM flags for a run
#   scripts/backend.sh prepare <builddir> makes only those files (the test JVM reads them at start)
#   scripts/backend.sh stop <builddir>    stops it
#   scripts/backend.sh flags <builddir>   prints the JVM flags only
# The server classes come from <builddir>/classes (the Maven build compiles stubs/ there), Gson
# from the local Maven repository. Its log, with the SMS login codes, is <builddir>/backend/backend.log.
set -euo pipefail

cmd=${1:-}
build=$(realpath -m "${2:-target}")
dir=$build/backend
pass=backend
# Every host name in the app's code, plus oss.example, which the server hands out for uploads.
names="prod.example api-test.example staging.example app.example test.app.example
       web.example dev.web.example test.web.example pre.web.example api.example
       passport.example test-passport.example log.example test-log.example test-clog.example
       oss.example www.test.com"

flags() {
    echo "-Djdk.net.hosts.file=$dir/hosts -Djavax.net.ssl.trustStore=$dir/trust.p12" \
         "-Djavax.net.ssl.trustStorePassword=$pass"
}

running() {
    [ -f "$dir/backend.pid" ] && kill -0 "$(cat "$dir/backend.pid")" 2>/dev/null
}

case $cmd in
start|prepare)
    mkdir -p "$dir"
    if [ ! -f "$dir/server.p12" ] || [ ! -f "$dir/trust.p12" ]; then
        rm -f "$dir/server.p12" "$dir/trust.p12" "$dir/server.crt"
        san=$(for n in $names; do printf 'dns:%s,' "$n"; done)ip:127.0.0.1,dns:localhost
        keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 \
            -dname "CN=prod.example, O=Local replacement of the app servers" -ext "SAN=$san" \
            -storetype PKCS12 -keystore "$dir/server.p12" -storepass "$pass" -keypass "$pass" >/dev/null 2>&1
        keytool -exportcert -alias backend -rfc -keystore "$dir/server.p12" -storepass "$pass" \
            -file "$dir/server.crt" >/dev/null 2>&1
        keytool -importcert -noprompt -alias backend -file "$dir/server.crt" \
            -storetype PKCS12 -keystore "$dir/trust.p12" -storepass "$pass" >/dev/null 2>&1
    fi
    if [ ! -f "$dir/hosts" ]; then
        echo "127.0.0.1 localhost $(echo $names)" > "$dir/hosts"
    fi
    [ "$cmd" = prepare ] && exit 0
    if running; then
        echo "backend already running (pid $(cat "$dir/backend.pid"))" >&2
        flags
        exit 0
    fi
    gson=${MAVEN_REPO:-$HOME/.m2/repository}/com/google/code/gson/gson/2.8.9/gson-2.8.9.jar
    if [ ! -f "$build/classes/com/evrirex/backend/BackendMain.class" ]; then
        echo "no server classes in $build/classes (build first)" >&2
        exit 1
    fi
    touch "$dir/backend.log"
    offset=$(wc -l < "$dir/backend.log")
    nohup java -cp "$build/classes:$gson" com.evrirex.backend.BackendMain \
        --dir "$dir/data" --keystore "$dir/server.p12" --storepass "$pass" \
        >> "$dir/backend.log" 2>&1 < /dev/null &
    echo $! > "$dir/backend.pid"
    for _ in $(seq 1 100); do
        if tail -n +"$((offset + 1))" "$dir/backend.log" | grep -q '\[backend\] READY'; then
            flags
            exit 0
        fi
        if ! running; then
            break
        fi
        sleep 0.2
    done
    echo "backend did not start; see $dir/backend.log" >&2
    tail -n 20 "$dir/backend.log" >&2
    exit 1
    ;;
stop)
    if running; then
        pid=$(cat "$dir/backend.pid")
        kill "$pid"
        for _ in $(seq 1 50); do
            kill -0 "$pid" 2>/dev/null || break
            sleep 0.1
        done
    fi
    rm -f "$dir/backend.pid"
    ;;
flags)
    flags
    ;;
*)
    echo "usage: $0 start|stop|flags <builddir>" >&2
    exit 2
    ;;
esac
