#!/usr/bin/env bash
# Stand-in for the three database servers: a local PostgreSQL.
#
# Installs PostgreSQL when missing, makes sure a cluster runs on port 5432,
# creates role solvobex (password solvobex) and the databases qgap_custom,
# qgap_host and qgap_legacy, then loads their schemas. Idempotent.
#
# Usage: stubs/db/setup.sh [--example]
#   --example  also (re)load stubs/db/example.sql into qgap_host
set -euo pipefail

ROOT="$(cd "$(dirname "$0")/../.." && pwd)"
PORT=5432
ROLE=solvobex
PASSWORD=solvobex
DATABASES=(qgap_custom qgap_host qgap_legacy)

EXAMPLE=0
for arg in "$@"; do
  case "$arg" in
    --example) EXAMPLE=1 ;;
    -h|--help) sed -n '2,10p' "$0"; exit 0 ;;
    *) echo "unknown argument: $arg" >&2; exit 2 ;;
  esac
done

log() { echo "[db-setup] $*"; }

as_postgres() {
  if command -v runuser >/dev/null 2>&1; then
    runuser -u postgres -- "$@"
  else
    su postgres -s /bin/sh -c "$(printf '%q ' "$@")"
  fi
}

# Admin SQL, run as the postgres superuser over the local socket.
admin_sql() {
  (cd / && as_postgres psql -X -q -v ON_ERROR_STOP=1 -p "$PORT" -d postgres -tA -c "$1")
}

# SQL file loaded as the application role over TCP, so it owns what it creates.
load_as_role() {
  local db="$1" file="$2"
  log "loading ${file#"$ROOT"/} into $db"
  PGPASSWORD="$PASSWORD" PGOPTIONS="-c client_min_messages=warning" \
    psql -X -q -v ON_ERROR_STOP=1 \
    -h 127.0.0.1 -p "$PORT" -U "$ROLE" -d "$db" -f "$file"
}

server_installed() {
  command -v pg_ctlcluster >/dev/null 2>&1 &&
    command -v pg_lsclusters >/dev/null 2>&1 &&
    compgen -G '/usr/lib/postgresql/*/bin/postgres' >/dev/null
}

# 1. Install PostgreSQL if needed.
if ! server_installed; then
  if [ "$(id -u)" -ne 0 ]; then
    echo "PostgreSQL is not installed and this script is not running as root" >&2
    exit 1
  fi
  log "installing postgresql"
  export DEBIAN_FRONTEND=noninteractive
  apt-get update
  apt-get install -y --no-install-recommends postgresql
fi

# 2. Make sure a cluster exists on $PORT and is running.
cluster_line() { pg_lsclusters -h | awk -v p="$PORT" '$3 == p { print; exit }'; }

line="$(cluster_line)"
if [ -z "$line" ]; then
  VER="$(ls /usr/lib/postgresql | sort -V | tail -n 1)"
  if pg_lsclusters -h | awk -v v="$VER" '$1 == v && $2 == "main" { f = 1 } END { exit !f }'; then
    echo "cluster $VER/main exists but not on port $PORT; fix it by hand" >&2
    exit 1
  fi
  log "creating cluster $VER/main on port $PORT"
  pg_createcluster --port "$PORT" "$VER" main
  line="$(cluster_line)"
fi
read -r VER NAME _ STATUS _ <<<"$line"
if [ "$STATUS" != "online" ]; then
  log "starting cluster $VER/$NAME"
  pg_ctlcluster "$VER" "$NAME" start
fi
for _ in $(seq 1 30); do
  pg_isready -q -h 127.0.0.1 -p "$PORT" && break
  sleep 1
done
pg_isready -q -h 127.0.0.1 -p "$PORT" || { echo "PostgreSQL on port $PORT is not ready" >&2; exit 1; }
log "cluster $VER/$NAME running on port $PORT"

# 3. Role and databases.
if [ "$(admin_sql "select 1 from pg_roles where rolname = '$ROLE'")" != "1" ]; then
  log "creating role $ROLE"
  admin_sql "create role $ROLE with login createdb password '$PASSWORD'"
fi
for db in "${DATABASES[@]}"; do
  if [ "$(admin_sql "select 1 from pg_database where datname = '$db'")" != "1" ]; then
    log "creating database $db"
    admin_sql "create database $db owner $ROLE"
  fi
done

# Password login over TCP must work (scram/md5 for host connections is the Debian default).
if ! PGPASSWORD="$PASSWORD" psql -X -q -h 127.0.0.1 -p "$PORT" -U "$ROLE" -d qgap_custom \
     -tA -c 'select 1' >/dev/null; then
  echo "password login as $ROLE on 127.0.0.1:$PORT failed; check pg_hba.conf" >&2
  exit 1
fi

# 4. Schemas (create table if not exists: re-running keeps the data).
load_as_role qgap_custom "$ROOT/src/main/resources/sql/custom.sql"
load_as_role qgap_legacy "$ROOT/src/main/resources/sql/legacy.sql"
load_as_role qgap_host   "$ROOT/stubs/db/host.sql"

if [ "$EXAMPLE" -eq 1 ]; then
  load_as_role qgap_host "$ROOT/stubs/db/example.sql"
fi

log "done: jdbc:postgresql://127.0.0.1:$PORT/{qgap_custom,qgap_host,qgap_legacy} user $ROLE"
