#!/usr/bin/env bash
# Extracts each AAR copied by maven-dependency-plugin:copy-dependencies (useSubDirectoryPerScope)
# into target/aar/<scope>/<artifact>/ and merges its classes.jar (+ libs/*.jar) into
# target/classes (compile/provided/runtime scopes) or target/test-classes (test scope).
# Usage: unpack-aars.sh <target-dir>
set -euo pipefail
T="$1"; SRC="$T/aar-files"; DST="$T/aar"
x() { if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (mkdir -p "$2" && cd "$2" && jar xf "$1"); fi; }
mkdir -p "$T/classes" "$T/test-classes"
for scope_dir in "$SRC"/*/; do
  scope=$(basename "$scope_dir")
  case "$scope" in test) out="$T/test-classes";; *) out="$T/classes";; esac
  for aar in "$scope_dir"*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar); d="$DST/$scope/$name"
    if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then
      rm -rf "$d"; mkdir -p "$d"; x "$aar" "$d"
      for j in "$d/classes.jar" "$d"/libs/*.jar; do
        [ -f "$j" ] && x "$j" "$out"
      done
      touch "$d/.done"
    fi
  done
done
rm -rf "$T/classes/META-INF/"*.version 2>/dev/null || true
echo "AARs unpacked: $(ls -d "$DST"/*/*/ 2>/dev/null | wc -l)"
