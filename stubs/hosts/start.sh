#!/usr/bin/env bash
# Stand-in outside hosts for local runs and tests: compiles HostsStandIn.java and starts it in the
# background on https port 443, points the host names the code calls at this machine (/etc/hosts)
# and adds the stand-in's certificate authority to the JDK's default trust store (cacerts).
# Run as root. "start.sh stop" stops the server it started.
set -eu
HERE=$(cd "$(dirname "$0")" && pwd)
ROOT=$(cd "$HERE/../.." && pwd)
OUT=${HOSTS_OUT:-$ROOT/target/hosts}
PORT=${HOSTS_PORT:-443}
PW=standin
# The host names the code fetches from (not the pages it only opens in a browser).
NAMES="www.vendor.example www.ledgerdesk.example accounts.google.com oauth2.googleapis.com www.googleapis.com"

if [ "${1:-}" = stop ]; then
  if [ -f "$OUT/hosts.pid" ] && kill "$(cat "$OUT/hosts.pid")" 2>/dev/null; then echo "hosts stand-in stopped"; fi
  rm -f "$OUT/hosts.pid"
  exit 0
fi

mkdir -p "$OUT/classes" "$OUT/state" "$OUT/tls"

# 1. Compile (JDK only).
javac -d "$OUT/classes" "$HERE"/HostsStandIn.java

# 2. Keys, made once by keytool: a CA and a server certificate for every name, signed by the CA.
TLS=$OUT/tls
if [ ! -f "$TLS/server.p12" ] || [ "$(cat "$TLS/names" 2>/dev/null)" != "$NAMES" ]; then
  rm -f "$TLS"/*
  SAN=$(printf 'dns:%s,' $NAMES); SAN=${SAN%,}
  keytool -genkeypair -alias ca -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=Hosts stand-in CA" \
    -ext bc:c -keystore "$TLS/ca.p12" -storetype PKCS12 -storepass $PW >/dev/null 2>&1
  keytool -exportcert -rfc -alias ca -keystore "$TLS/ca.p12" -storepass $PW > "$TLS/ca.pem"
  keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=Hosts stand-in" \
    -keystore "$TLS/server.p12" -storetype PKCS12 -storepass $PW >/dev/null 2>&1
  keytool -certreq -alias server -keystore "$TLS/server.p12" -storepass $PW \
    | keytool -gencert -alias ca -keystore "$TLS/ca.p12" -storepass $PW -rfc -validity 3650 \
        -ext "san=$SAN" -ext eku=serverAuth -ext ku:c=digitalSignature,keyEncipherment > "$TLS/server.pem"
  keytool -importcert -noprompt -alias ca -file "$TLS/ca.pem" -keystore "$TLS/server.p12" -storepass $PW >/dev/null 2>&1
  keytool -importcert -noprompt -alias server -file "$TLS/server.pem" -keystore "$TLS/server.p12" -storepass $PW >/dev/null 2>&1
  echo "$NAMES" > "$TLS/names"
fi

# 3. Trust: the JDK's own cacerts (GoogleNetHttpTransport reads that file itself, whatever
#    javax.net.ssl.trustStore says), under the alias hosts-standin-ca, replaced when the CA changes.
JHOME=$(java -XshowSettings:properties -version 2>&1 | sed -n 's/^ *java.home = //p')
CACERTS=$(readlink -f "$JHOME/lib/security/cacerts")
FP=$(keytool -printcert -file "$TLS/ca.pem" | sed -n 's/^[[:space:]]*SHA256: //p')
if ! keytool -list -cacerts -storepass changeit -alias hosts-standin-ca 2>/dev/null | grep -q "$FP"; then
  keytool -delete -cacerts -storepass changeit -alias hosts-standin-ca >/dev/null 2>&1 || true
  keytool -importcert -noprompt -cacerts -storepass changeit -alias hosts-standin-ca -file "$TLS/ca.pem" >/dev/null
fi

# 4. The names, pointed at this machine (a line is added only when the name has none).
for n in $NAMES; do
  if ! grep -qE "^[^#]*[[:space:]]$(echo "$n" | sed 's/\./\\./g')([[:space:]]|$)" /etc/hosts; then
    echo "127.0.0.1 $n  # hosts stand-in" >> /etc/hosts
  fi
done

# 5. Start (once).
if [ -f "$OUT/hosts.pid" ] && kill -0 "$(cat "$OUT/hosts.pid")" 2>/dev/null; then
  echo "hosts stand-in already running (pid $(cat "$OUT/hosts.pid"))"
else
  nohup java -cp "$OUT/classes" HostsStandIn --port "$PORT" --bind 127.0.0.1 --keystore "$TLS/server.p12" \
    --storepass $PW --files "$HERE/files" --state "$OUT/state" > "$OUT/hosts.log" 2>&1 &
  echo $! > "$OUT/hosts.pid"
  for _ in $(seq 1 50); do grep -q listening "$OUT/hosts.log" 2>/dev/null && break; sleep 0.2; done
  grep -q listening "$OUT/hosts.log" || { cat "$OUT/hosts.log"; exit 1; }
fi

echo "hosts stand-in: pid $(cat "$OUT/hosts.pid"), https://127.0.0.1:$PORT, log $OUT/hosts.log, state $OUT/state"
echo "  /etc/hosts: $(for n in $NAMES; do grep -E "[[:space:]]$(echo "$n" | sed 's/\./\\./g')([[:space:]]|$)" /etc/hosts | head -1 | awk '{print $2"->"$1}'; done | tr '\n' ' ')"
echo "  trust: CA $TLS/ca.pem added to $CACERTS as hosts-standin-ca (curl: --cacert $TLS/ca.pem)"
