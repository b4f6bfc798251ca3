#!/usr/bin/env python3
"""Recomputes build/left-out.txt: compiles, leaves out each first-commit file the compilers report an
error in (with the names they could not resolve as its reason), and compiles again until the build
passes. Run from the project's root after `mvn -B generate-sources` has fetched the dependencies once.
  --keep   start from the current list (default: from an empty one, so every file is tried again)
Files outside src/main/java (stubs/, generated R) are never left out: their errors stop the run."""
import collections, os, re, shutil, subprocess, sys

LO = 'build/left-out.txt'
SRC = os.path.abspath('target/app-src') + '/'
KOTLIN = re.compile(r'^\[ERROR\] file://(\S+?):\d+:\d+ (.*)$')
JAVA = re.compile(r'^\[ERROR\] (/\S+?\.java):\[\d+,\d+\] (.*)$')
NAME = [r"Unresolved reference '([^']+)'", r"cannot find symbol (\S+)", r"Cannot access class '([^']+)'",
        r"package (\S+) does not exist"]


def read():
    text = open(LO).read()
    header, _, body = text.partition('\n\n')
    entries = dict(l.split(': ', 1) for l in body.splitlines() if ': ' in l)
    return header, entries


def main():
    header, entries = read()
    if '--keep' not in sys.argv:
        entries = {}
    retried = False
    while True:
        with open(LO, 'w') as out:
            out.write(header + '\n\n' + ''.join(f'{f}: {entries[f]}\n' for f in sorted(entries)))
        shutil.rmtree('target/classes', ignore_errors=True)  # a class an earlier round wrote must not stand in
        run = subprocess.run(['mvn', '-B', '-o', 'compile'], capture_output=True, text=True)
        if run.returncode == 0:
            print(f'build passes; {len(entries)} files left out')
            return 0
        errors = collections.defaultdict(list)
        lines = run.stdout.splitlines()
        for i, line in enumerate(lines):
            m = KOTLIN.match(line) or JAVA.match(line)
            if not m:
                continue
            msg = m.group(2)
            for nxt in lines[i + 1:i + 4] if JAVA.match(line) else []:
                s = re.search(r'symbol:\s+(?:class|variable|method)?\s*(.*)', nxt)
                if s:
                    msg = 'cannot find symbol ' + s.group(1).strip()
                    break
            errors[m.group(1)].append(msg)
        outside = [f for f in errors if not f.startswith(SRC)]
        if not errors and not retried:  # a compiler crash with no file named: once more
            retried = True
            continue
        if not errors or outside:
            print(run.stdout[-4000:])
            print('errors outside src/main/java:', outside[:10])
            return 1
        for path, msgs in errors.items():
            names = []
            for msg in msgs:
                for pattern in NAME:
                    n = re.match(pattern, msg)
                    if n and n.group(1) not in names:
                        names.append(n.group(1))
            reason = ('unresolved: ' + ', '.join(names[:8]) + (' …' if len(names) > 8 else '')) if names else msgs[0][:150]
            entries[path[len(SRC):]] = reason
        print(f'{len(errors)} more files left out, {len(entries)} in all', flush=True)


if __name__ == '__main__':
    sys.exit(main())
