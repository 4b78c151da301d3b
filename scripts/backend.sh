#!/usr/bin/env bash
# Starts and stops the replacement for the app's servers (loopback only; stubs/com/evrirex/backend).
#   scripts/backend.sh start <builddir> [address]
#                                         makes <builddir>/backend/ (key, trust store, hosts files) if
#                                         missing, starts the server on the address (127.0.0.1 if
#                                         none) in the background and waits until it answers, then
#                                         prints the JVM flags for a run
#   scripts/backend.sh prepare <builddir> makes only those files (the test JVMs read them at start)
#   scripts/backend.sh stop <builddir> [address]    stops it
#   scripts/backend.sh flags <builddir> [address]   prints the JVM flags only
# Each loopback address 127.0.0.1-8 has its own server and folder <builddir>/backend/<address>/
# (hosts file naming that address, pid, data and log), so parallel test JVMs each have one.
# The server classes come from <builddir>/classes (the Maven build compiles stubs/ there), Gson
# from the local Maven repository. Its log, with the SMS login codes, is
# <builddir>/backend/<address>/backend.log.
set -euo pipefail

cmd=${1:-}
build=$(realpath -m "${2:-target}")
dir=$build/backend
address=${3:-127.0.0.1}
run=$dir/$address
pass=backend
# Every host name in the app's code, plus oss.example, which the server hands out for uploads.
names="prod.example api-test.example staging.example app.example test.app.example
       web.example dev.web.example test.web.example pre.web.example api.example
       passport.example test-passport.example log.example test-log.example test-clog.example
       oss.example www.test.com"

flags() {
    echo "-Djdk.net.hosts.file=$run/hosts -Djavax.net.ssl.trustStore=$dir/trust.p12" \
         "-Djavax.net.ssl.trustStorePassword=$pass"
}

running() {
    [ -f "$run/backend.pid" ] && kill -0 "$(cat "$run/backend.pid")" 2>/dev/null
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
    for n in 1 2 3 4 5 6 7 8; do
        if [ ! -f "$dir/127.0.0.$n/hosts" ]; then
            mkdir -p "$dir/127.0.0.$n"
            echo "127.0.0.$n $(echo $names)" > "$dir/127.0.0.$n/hosts"
        fi
    done
    [ "$cmd" = prepare ] && exit 0
    if running; then
        echo "backend already running (pid $(cat "$run/backend.pid"))" >&2
        flags
        exit 0
    fi
    gson=${MAVEN_REPO:-$HOME/.m2/repository}/com/google/code/gson/gson/2.8.9/gson-2.8.9.jar
    if [ ! -f "$build/classes/com/evrirex/backend/BackendMain.class" ]; then
        echo "no server classes in $build/classes (build first)" >&2
        exit 1
    fi
    touch "$run/backend.log"
    offset=$(wc -l < "$run/backend.log")
    nohup java --add-opens jdk.httpserver/com.sun.net.httpserver=ALL-UNNAMED -cp "$build/classes:$gson" com.evrirex.backend.BackendMain \
        --dir "$run/data" --keystore "$dir/server.p12" --storepass "$pass" --address "$address" \
        >> "$run/backend.log" 2>&1 < /dev/null &
    echo $! > "$run/backend.pid"
    for _ in $(seq 1 100); do
        if tail -n +"$((offset + 1))" "$run/backend.log" | grep -q '\[backend\] READY'; then
            flags
            exit 0
        fi
        if ! running; then
            break
        fi
        sleep 0.2
    done
    echo "backend did not start; see $run/backend.log" >&2
    tail -n 20 "$run/backend.log" >&2
    exit 1
    ;;
stop)
    if running; then
        pid=$(cat "$run/backend.pid")
        kill "$pid"
        for _ in $(seq 1 50); do
            kill -0 "$pid" 2>/dev/null || break
            sleep 0.1
        done
    fi
    rm -f "$run/backend.pid"
    ;;
flags)
    flags
    ;;
*)
    echo "usage: $0 start|stop|flags <builddir> [address]" >&2
    exit 2
    ;;
esac
